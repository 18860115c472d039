package com.mathworks.matlab.api.datamodel;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The databundle combines a {@link DataModel} with a {@link BackingStore} and offers additional support methods for mapping data among these two.
 * 
 */
public final class DataBundle<T>
{
    // Fields
	
	/** Handle for the {@link DataModel} instance. */
	private DataModel<T> fDataModel;
	
	/** Handle for the {@link BackingStore} instance. */
	private BackingStore<T> fBackingStore;
	
	/** List of {@link DataEventListener} instances. */
	private List<DataEventListener<T>> fEventListeners = new Vector<DataEventListener<T>>();
	
	// Constructor
	
	/**
	 * Creates a new data bundle instance.
	 * <p>
     * The {@link #canLoad()} method will return <code>false</code> iff the backing store is in "new" state.
	 * 
	 * @param model         the data model (must not be <code>null</code>)
	 * @param backingStore  the backing store (must not be <code>null</code>)
	 */
	public DataBundle(DataModel<T> model, BackingStore<T> backingStore)
	{
        if (model == null) {
            throw new IllegalArgumentException("DataModel cannot be null.");
        }
        if (backingStore == null) {
            throw new IllegalArgumentException("BackingStore cannot be null.");
        }
	    fDataModel = model;
	    fBackingStore = backingStore;
	}

    /**
     * Returns the corresponding data model.
     * 
     * @return the data model instance
     */
	public DataModel<T> getDataModel()
    {
        return fDataModel;
    }
    
    /**
     * Returns the corresponding backingstore.
     * 
     * @return the backingstore instance
     */
    public BackingStore<T> getBackingStore()
    {
        return fBackingStore;
    }

    /**
     * Saves the contents of the corresponding data model into the backing store and fires a save-success event if this operation succeeds.
     *
     * @exception Exception
     *                if an error occurs while saving the data. Note that the backing store must ensure that in this case no window is shown to the user
     *  
     * @see BackingStore#save(Object)
     */
    public void save() throws Exception
    {
        // With an AbstractBackingStore, its own saved listeners run inside this call, before the
        // clean marker is set. They still see the model as dirty.
        fBackingStore.save(fDataModel.getDataContainer());
        // This is reached only if save returns normally. On an exception, the clean marker and the
        // data events stay untouched.
        saveCompleted();
    }
    
    /**
     * Saves the contents of the corresponding data model into the backing store, possibly after negotiating the save location with the user, and fires a save-success event if this operation succeeds.
     * <p>
     * This method may have shown message windows or dialogs to the user.
     * 
     * @param dialogParent
     *            UI component which can serve as the parent of message dialogs that are shown. May be <code>null</code> [in which case all dialogs are shown without parent]
     * @exception Exception
     *                if an error occurs while saving the data. Note that the backing store must ensure that in this case no window is shown to the user
     *  
     * @see BackingStore#negotiateSave(Object, Component)
     */
    public boolean negotiateSave(JComponent dialogParent) throws Exception
    {
        // A false result means the user aborted. The model stays dirty and no event fires.
        boolean result = fBackingStore.negotiateSave(fDataModel.getDataContainer(), dialogParent);
        if (result) {
            saveCompleted();
        }
        return result;
    }

    /**
     * Saves the contents of the corresponding data model into the backing store.
     * The save location is specified in a save location negotiation process with the user, and fires a save-success event if this operation succeeds.
     * <p>
     * This method may have shown message windows or dialogs to the user.
     * 
     * @param dialogParent
     *            UI component which can serve as the parent of message dialogs that are shown. May be <code>null</code> [in which case all dialogs are shown without parent]
     * @exception Exception
     *                if an error occurs while saving the data. Note that the backing store must ensure that in this case no window is shown to the user
     *  
     * @see BackingStore#negotiateSaveAs(Object, Component)
     */
    public boolean negotiateSaveAs(JComponent dialogParent) throws Exception
    {
        boolean result = fBackingStore.negotiateSaveAs(fDataModel.getDataContainer(), dialogParent);
        if (result) {
            saveCompleted();
        }
        return result;
    }
    
    /**
     * Marks the undo manager's undo stack as clean and fires the data saved event.
     */
    private void saveCompleted()
    {
        // The clean marker is set before the event, so a DataEventListener's dataSaved sees
        // isDirty() return false.
        fDataModel.getUndoManager().setCleanMarker();
        fireDataSaved();
    }
    
    /**
     * Empties all data in the model for this data bundle, loads the new data in the backing store into the model,
     * discards all undos, and fires the data loaded event.
     * 
     * @throws Exception
     *             if an error occurs while loading the data into the view. Note that the view model must ensure that no window is shown to the user if this is the case
     *             
     * @see BackingStore#load(Object)
     * @see DataModel#clearDataContainer()
     * @see ExtendedUndoManager#discardAllEdits()
     */
    public void load() throws Exception
    {
        // Ensure that data model is now blank
        fDataModel.clearDataContainer();
        // The container is already cleared at this point. If load throws, it stays cleared, the
        // edits are not discarded and no loaded event fires.
        fBackingStore.load(fDataModel.getDataContainer());
        
        // Discard all undos
        fDataModel.getUndoManager().discardAllEdits();
        
        // This fires after discardAllEdits, so listeners see an empty undo history.
        fireDataLoaded();
    }

    /**
     * Returns if the backing store is associated with a persistence location into which it can be loaded.
     * 
     * @return <code>true</code> if the {@link #load()} method can be called.
     * @see #load()
     */
    public boolean canLoad()
    {
        // This mirrors the guard in AbstractBackingStore.load, which throws IllegalStateException
        // whenever this returns false.
        return fBackingStore.isPersistenceLocationSet(); 
    }
    
    /**
     * Fires a data-saved event.
     */
    private void fireDataSaved()
    {
        // Listeners must not add or remove data listeners from inside the callback, or the
        // iterator throws ConcurrentModificationException.
        for (DataEventListener<T> listener : fEventListeners) {
            listener.dataSaved(this);
        }
    }
    
    /**
     * Fires a data-loaded event.
     */
    private void fireDataLoaded()
    {
        for (DataEventListener<T> listener : fEventListeners) {
            listener.dataLoaded(this);
        }
    }
    
    /**
     * Adds a listener for data-saved and data-loaded events.
     * 
     * @param listener the listener object
     */
    public void addDataEventListener(DataEventListener<T> listener)
    {
        // Duplicates are kept, and a listener added twice is notified twice.
        fEventListeners.add(listener);
    }
    
    /**
     * Removes a listener for data-saved and data-loaded events.
     * 
     * @param listener the listener object
     */
    public void removeDataEventListener(DataEventListener<T> listener)
    {
        fEventListeners.remove(listener);
    }
}
