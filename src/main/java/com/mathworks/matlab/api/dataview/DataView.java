package com.mathworks.matlab.api.dataview;

import com.mathworks.matlab.api.datamodel.DataBundle;

import javax.swing.JComponent;

/**
 * A data view instance is an MVC view instance that corresponds to an MVC model that is known as a {@link DataBundle}. 
 * It fulfills the role of a "view" in an "FC-MVC" schema (F = file, C= control).
 * <p>
 * The role of the view framework is to identify the views that shall be put into a custom container based on the editor's {@link UiInfoProvider}.
 * 
 * 
 * @param <T>
 *            the type of the data in the corresponding {@link DataBundle}
 * 
 */
public interface DataView<T>
{

    /**
     * Returns the corresponding data bundle.
     * 
     * @return the data bundle instance
     */
    DataBundle<T> getDataBundle();

    /**
     * Returns the corresponding UI info. Returning this separately from {@link #getDataBundle()} allows for instance a single model superclass for all views and different UI info classes.
     * 
     * @return the UI info instance
     */
    UiInfoProvider getUiInfoProvider();

    /**
     * Saves the view to its persistent data store. May open up a save location negotiation dialog if no such data store exists. May open error message dialogs.
     * 
     * @return <code>true</code>, if and only if the view was successfully saved to its persistent data store (otherwise, the user may have aborted the save negotiation and no error occurred)
     * @exception Exception
     *                if an error occurred during the save operation
     */
    boolean negotiateSave() throws Exception;

    /**
     * Saves the view to a new persistent data store. Opens up a save location negotiation dialog.
     * 
     * @return <code>true</code>, if and only if the view was successfully saved (otherwise, the user has aborted the save negotiation and no error occurred)
     * @exception Exception
     *                if an error occurred during the save operation
     */
    boolean negotiateSaveAs() throws Exception;

    /**
     * Returns the AWT/Swing component of the view.
     * 
     * @return the UI component that is part of the view
     */
    JComponent getComponent();

}
