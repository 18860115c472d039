package com.mathworks.matlab.api.datamodel;

import java.awt.Component;

/**
 * The backing store persists the data container of a {@link DataModel}, for instance in a file.
 * <p>
 * A backing store without a persistence location is in the 'new' state: it can only be saved by negotiating a location.
 * 
 * @see DataModel
 * @see DataBundle
 */
public interface BackingStore<T> extends PropertyChangeProvider
{
    /**
     * Loads the data from the persistence location into the given data container.
     * 
     * @param dataContainer
     *            the data container into which to load the data
     * @throws Exception
     *             if the store is in the 'new' state or an error occurs while loading the data
     */
    void load(T dataContainer) throws Exception;

    /**
     * Saves the data of the given data container to the persistence location.
     * 
     * @param dataContainer
     *            the data container whose data should be saved
     * @throws Exception
     *             if the store is in the 'new' state or an error occurs while saving the data
     */
    void save(T dataContainer) throws Exception;

    /**
     * Saves the data of the given data container, negotiating the persistence location with the user if none is set.
     * 
     * @param dataContainer
     *            the data container whose data should be saved
     * @param dialogParent
     *            a UI component which can serve as a parent for dialogs. May be <code>null</code>
     * @return <code>true</code> if the data was saved, <code>false</code> if the user has aborted the negotiation
     * @throws Exception
     *             if an error occurs while saving the data
     */
    boolean negotiateSave(T dataContainer, Component dialogParent) throws Exception;

    /**
     * Saves the data of the given data container to a new persistence location negotiated with the user.
     * 
     * @param dataContainer
     *            the data container whose data should be saved
     * @param dialogParent
     *            a UI component which can serve as a parent for dialogs. May be <code>null</code>
     * @return <code>true</code> if the data was saved, <code>false</code> if the user has aborted the negotiation
     * @throws Exception
     *             if an error occurs while saving the data
     */
    boolean negotiateSaveAs(T dataContainer, Component dialogParent) throws Exception;

    /**
     * Returns whether a persistence location is set, i.e. whether the store has left the 'new' state.
     * 
     * @return <code>true</code> if the store can be loaded and saved without negotiation
     */
    boolean isPersistenceLocationSet();

    /**
     * Adds a listener for save and load events.
     * 
     * @param listener the listener
     */
    void addBackingStoreEventListener(BackingStoreEventListener<T> listener);

    /**
     * Removes a listener for save and load events.
     * 
     * @param listener the listener
     */
    void removeBackingStoreEventListener(BackingStoreEventListener<T> listener);
}
