package com.mathworks.matlab.api.datamodel;

import com.mathworks.mwswing.api.DirtyStateChangeListener;
import com.mathworks.mwswing.api.ExtendedUndoManager;
import com.mathworks.mwswing.api.UndoabilityChangeListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Simple implementation of the {@link DataModel} interface methods that can be used as a base class for implementations of application-specific data models.
 * 
 * 
 */
public class BasicDataModel<C> implements DataModel<C>
{
	/** Name of the editable property. */
	public static final String EDITABLE = "editable";
	
    /** The data cointainer. */
    private final C fDataContainer;
    
    /** The undo manager. */
    private final ExtendedUndoManager fUndoManager;
    
    /** The editable state of the model. */
    private boolean fEditable = true;
    
    /** The property change support instance, created on demand. */
    private PropertyChangeSupport fPropertyChangeSupport;
    
    /** Flag whether the next undoable edit is known to be acceptable; currently not read. */
    private boolean fNextUndoableEditIsGuaranteedToBeOk = false;
    

    /**
     * Creates a new data model instance for the given data container.
     * 
     * @param dataContainer         the data container for the model (must not be <code>null</code>)
     * @param undoManager           the undo manager for the new model (must not be <code>null</code>)
     */
    public BasicDataModel(C dataContainer, ExtendedUndoManager undoManager)
    {
        // Both arguments are checked before the guard listener is registered, so a rejected call
        // leaves the undo manager untouched.
        if (dataContainer == null) {
            throw new IllegalArgumentException("Model cannot be null.");
        }
        if (undoManager == null) {
            throw new IllegalArgumentException("UndoManager cannot be null.");
        }
        fDataContainer = dataContainer;
        fUndoManager = undoManager;
        // The guard listener is never removed. The undo manager therefore keeps a reference to
        // this model for as long as it lives.
        fUndoManager.addUndoabilityChangeListener(createUndoabilityChangeListener());
    }
    
    /**
     * The default implementation of this method does nothing. Clients need to override it if they want
     * this data model to participate in clearing up data before a data container is loaded.
     */
    public void clearDataContainer()
    {
    }
    
    /**
     * Returns the data container.
     * 
     * @return the data container, never <code>null</code>
     */
    public final C getDataContainer()
    {
        return fDataContainer;
    }

    /**
     * Returns the undo manager.
     * 
     * @return the undo manager, never <code>null</code>
     */
    public final ExtendedUndoManager getUndoManager()
    {
        return fUndoManager;
    }
    
    /**
     * Returns the model's dirty state.
     * <p>
     * The dirty state is computed as <code>getUndoManager().isDirty()</code>.
     * 
     * @return <code>true</code> if the model has been modified
     */
    public final boolean isDirty()
    {
        // The dirty state lives entirely in the undo manager. DataBundle clears it by setting the
        // clean marker after a successful save.
        return getUndoManager().isDirty();
    }

	/**
	 * {@inheritDoc}
	 */
	public boolean isEditable()
	{
		// This method is not final, and the guard listener calls it. An override therefore changes
		// what the guard enforces.
		return fEditable;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void setEditable(boolean editable)
	{
		// The field is updated before firing, so listeners that call isEditable see the new value.
		// Setting the current value again fires nothing, because equal Booleans are suppressed.
		boolean oldValue = fEditable;
		fEditable = editable;
		firePropertyChange(EDITABLE, oldValue, editable);
	}
	
    /**
     * Returns this model's property change support instance. Creates it on demand.
     * 
     * @return the property change support instance
     */
    private PropertyChangeSupport getPropertyChangeSupport()
    {
    	if (fPropertyChangeSupport == null) {
    		fPropertyChangeSupport = new PropertyChangeSupport(this);
    	}
        return fPropertyChangeSupport;
    }

	private UndoabilityChangeListener createUndoabilityChangeListener()
	{
		return new UndoabilityChangeListener() {
			public void undoabilityChanged(boolean undoable) 
			{
			    // When the model is not editable, any undo stack change that makes the manager
			    // report an undoability change throws out of the manager's notification. That
			    // exception reaches whoever changed the stack.
			    if (!isEditable()) {
			        throw new IllegalStateException("The model is not editable and thus its undo stack should not be modified.");
			    }
				// Do nothing currently
			}
			public void redoabilityChanged(boolean redoable) 
			{
	            if (!isEditable()) {
	                throw new IllegalStateException("The model is not editable and thus its redo stack should not be modified.");
	            }
				// Do nothing currently
			}
		};
	}
    
    /**
     * @inheritDoc
     */
    public final void addUndoabilityChangeListener(UndoabilityChangeListener listener)
    {
        // Listeners are registered directly on the undo manager. They are notified alongside the
        // editable guard, not through this model.
        getUndoManager().addUndoabilityChangeListener(listener);
    }

    /**
     * @inheritDoc
     */
    public final void removeUndoabilityChangeListener(UndoabilityChangeListener listener)
    {
        getUndoManager().removeUndoabilityChangeListener(listener);
    }

    /**
     * @inheritDoc
     */
    public final void addDirtyStateChangeListener(DirtyStateChangeListener l)
    {
    	getUndoManager().addDirtyStateChangeListener(l);
    }

    /**
     * @inheritDoc
     */
    public final void removeDirtyStateChangeListener(DirtyStateChangeListener l)
    {
    	getUndoManager().removeDirtyStateChangeListener(l);
    }
    

    /**
     * @inheritDoc
     */
    public final void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        getPropertyChangeSupport().firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * @inheritDoc
     */
    public final void addPropertyChangeListener(PropertyChangeListener _listener)
    {
    	getPropertyChangeSupport().addPropertyChangeListener(_listener);
    }
    
    /**
     * @inheritDoc
     */
    public final void addPropertyChangeListener(String property, PropertyChangeListener _listener)
    {
    	getPropertyChangeSupport().addPropertyChangeListener(property, _listener);
    }

    /**
     * @inheritDoc
     */
    public final void removePropertyChangeListener(PropertyChangeListener _listener)
    {
    	getPropertyChangeSupport().removePropertyChangeListener(_listener);
    }

    /**
     * @inheritDoc
     */
    public final void removePropertyChangeListener(String property, PropertyChangeListener _listener)
    {
    	getPropertyChangeSupport().removePropertyChangeListener(property, _listener);
    }

}
