package com.mathworks.matlab.api.dataview;

/**
 * Describes the editor's user interface, from which the view framework identifies the views of a {@link DataView}'s container.
 */
public interface UiInfoProvider
{
}
