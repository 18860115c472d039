package com.mathworks.matlab.api.datamodel;

/**
 * Listener interface for the save and load events of a {@link BackingStore}.
 */
public interface BackingStoreEventListener<T>
{
    /**
     * Called after the data container has been saved into the backing store.
     * 
     * @param source
     *            the backing store
     */
    void backingStoreSaved(BackingStore<T> source);

    /**
     * Called after the backing store has been loaded into the data container.
     * 
     * @param source
     *            the backing store
     */
    void backingStoreLoaded(BackingStore<T> source);
}
