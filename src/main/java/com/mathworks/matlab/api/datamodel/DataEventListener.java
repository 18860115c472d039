package com.mathworks.matlab.api.datamodel;

/**
 * Simple listener interface for view instances that listens to normalized data bundle events.
 */
public interface DataEventListener<T>
{
    /**
     * Called after the data bundle's data have been saved from its data model into its backing store.
     * 
     * @param source
     *            the data bundle
     */
    void dataSaved(DataBundle<T> source);

    /**
     * Called after the data bundle's backing store has been loaded into its data model.
     * 
     * @param source
     *            the data bundle
     */
    void dataLoaded(DataBundle<T> source);
}
