package com.mathworks.matlab.api.datamodel;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Vector;

/**
 * Abstract base class for {@link BackingStore} implementations.
 * <p>
 * Implements listeners and the property change supprt.
 * 
 * 
 */
public abstract class AbstractBackingStore<T extends Object> implements BackingStore<T>
{	
	// Constants
	/** Name of the property that indicates that the backing data location has changed. */
	public final static String BACKING_DATA = "backingData";
	
	/** Name of the property that indicates the backing store's readonly state. */
	public final static String READ_ONLY = "readOnly";
	
    // Fields

    /** The backing store's event listeners. */
    private List<BackingStoreEventListener<T>> fEventListeners = new Vector<BackingStoreEventListener<T>>();
    
    /** The property change support instance, created on demand. */
    private PropertyChangeSupport fPropertyChangeSupport;

    /**
     * Loads the specified data container from persistence.
     */
    public final void load(T dataContainer) throws Exception
    {
        // Loading requires a persistence location, so doLoad implementations can assume one
        // exists. A store still in the 'new' state fails here before any data is touched.
        if (!isPersistenceLocationSet()) {
            throw new IllegalStateException("The BackingStore cannot be loaded when it is still in the 'new' state");
        }
        doLoad(dataContainer);
        // Listeners hear about the load only after doLoad returns normally. If doLoad throws, no
        // loaded event is fired.
        fireBackingStoreLoaded();
    }
    
    /**
     * @inheritDoc
     */
    public final void save(T dataContainer) throws Exception
    {
        // This is the same guard as in load. Only the negotiating save methods may run without a
        // location.
        if (!isPersistenceLocationSet()) {
            throw new IllegalStateException("The BackingStore cannot be saved when it is still in the 'new' state");
        }
        doSave(dataContainer);
        // The saved event fires only if doSave did not throw.
        fireBackingStoreSaved();
    }
    
    /**
     * @inheritDoc
     */
    public final boolean negotiateSave(T dataContainer, Component dialogParent) throws Exception
    {
        // There is no location check here, because negotiation is how a 'new' store gets its
        // location. A false result means the user aborted, and no event fires.
        boolean result = doNegotiateSave(dataContainer, dialogParent);
        if (result) {
            fireBackingStoreSaved();
        }
        return result;
    }
    
    /**
     * @inheritDoc
     */
    public final boolean negotiateSaveAs(T dataContainer, Component dialogParent) throws Exception
    {
        // The saved event fires only when the user completed the negotiation and the data was
        // written.
        boolean result = doNegotiateSaveAs(dataContainer, dialogParent);
        if (result) {
            fireBackingStoreSaved();
        }
        return result;
    }

    /**
     * Implements the {@link #load(Object)} method.
     * 
     * @param dataContainer
     *            the data container into which to load the data.
     * @throws Exception
     *             if an error is encountered while loading the data
     */
    protected abstract void doLoad(T dataContainer) throws Exception;

    /**
     * Implements the {@link #save(Object)} method.
     * <p>
     * This method can assume that a backing store location (or equivalent) is avaialble.
     * 
     * @param dataContainer
     *            the data cointainer whose data should be saved
     * @throws Exception
     *             if an error occurs while saving the data
     */
    protected abstract void doSave(T dataContainer) throws Exception;

    /**
     * Implements the {@link #negotiateSave(Object, Component)} method.
     * 
     * @param dataContainer
     *            the data container whose data should be saved
     * @param dialogParent
     *            a UI component which can serve as a parent for any UI components used to negotiate the save operation. May be <code>null</code> [in which case no exceptions must occur]
     * @return <code>true</code> if the data was actually saved, <code>false</code> if the user has aborted the negotiation process
     * @throws Exception
     *             if an error occurs while saving the data
     */
    protected abstract boolean doNegotiateSave(T dataContainer, Component dialogParent) throws Exception;

    /**
     * Implements the {@link #negotiateSaveAs(Object, Component)} method.
     * 
     * @param dataContainer
     *            the data cointainer whose data should be saved
     * @param dialogParent
     *            a UI component which can serve as a parent for any UI components used to negotiate the save operation. May be <code>null</code> [in which case no exceptions must occur]
     * @return <code>true</code> if the data was actually saved, <code>false</code> if the user has aborted the negotiation process
     * @throws Exception
     *             if an error occurs while saving the data
     */
    protected abstract boolean doNegotiateSaveAs(T dataContainer, Component dialogParent) throws Exception;

    /**
     * Returns this BackingStore's property change support instance. Creates it on demand.
     * 
     * @return the property change support instance
     */
    private PropertyChangeSupport getPropertyChangeSupport()
    {
    	// The support object is created on first use. All property methods go through this getter,
    	// so the field is never read directly.
    	if (fPropertyChangeSupport == null) {
    		fPropertyChangeSupport = new PropertyChangeSupport(this);
    	}
        return fPropertyChangeSupport;
    }

    /**
     * Fires an event to let listeners know that the contents of the backing store have been saved from the data model.
     */
    protected final void fireBackingStoreSaved()
    {
    	// A listener that adds or removes a listener from inside this callback makes the Vector
    	// iterator throw ConcurrentModificationException.
    	for (BackingStoreEventListener<T> listener : fEventListeners) {
    		listener.backingStoreSaved(this);
    	}
    }

    /**
     * Fires an event to let listeners know that the contents of the backing store have been loaded into the data model.
     */
    protected final void fireBackingStoreLoaded()
    {
    	for (BackingStoreEventListener<T> listener : fEventListeners) {
    		listener.backingStoreLoaded(this);
    	}
    }

    /**
     * @inheritDoc
     */
    public final void addBackingStoreEventListener(BackingStoreEventListener<T> listener)
    {
        // Duplicates are kept, so a listener added twice gets every event twice. remove drops only
        // the first match.
        fEventListeners.add(listener);
    }

    /**
     * @inheritDoc
     */
    public final void removeBackingStoreEventListener(BackingStoreEventListener<T> listener)
    {
        fEventListeners.remove(listener);
    }
    
    /**
     * Fires an property change event unless the old and the new property value are equal.
     * 
     * @param propertyName
     *            the name of the property
     * @param oldValue
     *            the value before the change
     * @param newValue
     *            the value after the change
     */
    public final void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // PropertyChangeSupport skips the event when old and new values are equal and non-null. If
        // either value is null, the event always fires.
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
    	// A listener added under a name only receives events for that name, for example
    	// BACKING_DATA or READ_ONLY.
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
