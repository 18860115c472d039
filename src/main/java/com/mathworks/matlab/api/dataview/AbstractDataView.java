package com.mathworks.matlab.api.dataview;

import com.mathworks.matlab.api.datamodel.DataBundle;

/**
 * Abstract base class for {@link DataView} implementations. Provides a minimal implementation.
 * 
 * @param <T>
 *            the type of the data in the corresponding {@link DataBundle}
 */
public abstract class AbstractDataView<T> implements DataView<T>
{
	/** Handle for the {@link DataBundle} instance. */
	private DataBundle<T> fDataBundle;
	
	/** Handle for the {@link UiInfoProvider} instance. */
	private UiInfoProvider fUiInfoProvider;

	/**
	 * Creates a new minimal data view instance.
	 * 
	 * @param dataBundle
	 *            the data bundle (must not be <code>null</code>)
	 * @param uiInfoProvider
	 *            the UI info provider for the new view (must not be <code>null</code>)
	 */
	public AbstractDataView(DataBundle<T> dataBundle, UiInfoProvider uiInfoProvider)
	{
		// Both checks run before any field is assigned. The getters therefore never return null.
		if (dataBundle == null) {
			throw new IllegalArgumentException("DataBundle cannot be null.");
		}
		if (uiInfoProvider == null) {
			throw new IllegalArgumentException("UiInfoProvider cannot be null.");
		}
		fDataBundle = dataBundle;
		fUiInfoProvider = uiInfoProvider;
	}

	/**
	 * @inheritDoc
	 */
	public DataBundle<T> getDataBundle()
	{
		return fDataBundle;
	}

	/**
	 * @inheritDoc
	 */
	public UiInfoProvider getUiInfoProvider()
	{
		return fUiInfoProvider;
	}
	
	/**
	 * @inheritDoc
	 */
	public boolean negotiateSave() throws Exception
	{
	    // The view's own component becomes the dialog parent, fetched anew on every save. A null
	    // component means dialogs are shown without a parent.
	    return getDataBundle().negotiateSave(getComponent());
	}
	
    /**
     * @inheritDoc
     */
	public boolean negotiateSaveAs() throws Exception
	{
        return getDataBundle().negotiateSaveAs(getComponent());	    
	}
}
