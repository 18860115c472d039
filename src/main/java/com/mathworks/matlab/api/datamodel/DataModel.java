package com.mathworks.matlab.api.datamodel;

import com.mathworks.mwswing.api.DirtyStateChangeListener;
import com.mathworks.mwswing.api.ExtendedUndoManager;
import com.mathworks.mwswing.api.UndoabilityChangeListener;

/**
 * The data model is a simple holder for the application-specific data container.
 * 
 * @see BackingStore
 * @see DataBundle
 * 
 */
public interface DataModel<C> extends PropertyChangeProvider
{
    /**
     * Returns the data container object.
     * 
     * @return the data container object for the model
     */
	C getDataContainer();
	
    /**
     * Clears up all data represented in this data model.
     * <p>
     * This is used in loading data from a backingstore, where the data in the data model must be empty before the new data can be loaded.
     * Data models that need to clear up their contents must implement this method accordingly.
     */
    void clearDataContainer();
	
    /**
     * Returns the undo manager associated with the model. Implementations shall use the API-level interface.
     * 
     * @return the undo manager for the model
     */
    ExtendedUndoManager getUndoManager();
    
    /**
     * Returns <code>true</code> iff the model is dirty (i.e., it has been modified since the last time it was stored to a persistence location.)
     * <p>
     * Equivalent to <code><pre>getUndoManager().isDirty();</pre></code>.
     * 
     * @return <code>true</code> if the undo manager's clean marker does not point to the last undoable edit
     */
    boolean isDirty();
    
    /**
     * Returns the editable status of the model.
     * 
     * @return <code>true</code> if the model is editable
     */
    boolean isEditable();
    
    /**
     * Sets the editable status of the view model. If this status is changed, a property change event is fired.
     * 
     * @param editable
     *            the new editable status
     */
    void setEditable(boolean editable);
    
    /**
     * Adds the given listener interface to the undo manager that is associated with the model.
     * 
     * @param l the listener
     */
    void addUndoabilityChangeListener(UndoabilityChangeListener l);
    
    /**
     * Removes the given listener interface from the undo manager that is associated with the model.
     * 
     * @param l the listener
     */
    void removeUndoabilityChangeListener(UndoabilityChangeListener l);
  
    /**
     * Adds the given dirty state listener to the undo manager.
     * 
     * @param l the listener
     */
    void addDirtyStateChangeListener(DirtyStateChangeListener l);

    /**
     * Removes the given dirty state listener from the undo manager.
     * 
     * @param l the listener
     */
    void removeDirtyStateChangeListener(DirtyStateChangeListener l);
}
