package com.mathworks.matlab.api.datamodel;

import java.beans.PropertyChangeListener;

/**
 * An object whose property changes can be observed by {@link PropertyChangeListener}s.
 */
public interface PropertyChangeProvider
{
    /**
     * Adds a listener for changes of all properties.
     * 
     * @param listener the listener
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Adds a listener for changes of the named property.
     * 
     * @param property the name of the property
     * @param listener the listener
     */
    void addPropertyChangeListener(String property, PropertyChangeListener listener);

    /**
     * Removes a listener for changes of all properties.
     * 
     * @param listener the listener
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a listener for changes of the named property.
     * 
     * @param property the name of the property
     * @param listener the listener
     */
    void removePropertyChangeListener(String property, PropertyChangeListener listener);
}
