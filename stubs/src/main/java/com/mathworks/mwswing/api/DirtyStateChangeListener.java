/*
 * Stand-in for the editor's undo package: a small working replacement written from its callers.
 */
package com.mathworks.mwswing.api;

/**
 * Listener for changes of an undo manager's dirty state.
 */
public interface DirtyStateChangeListener
{
    /**
     * Called when the undo manager's dirty state has changed.
     * 
     * @param dirty whether the state now differs from the one marked clean
     */
    void dirtyStateChanged(boolean dirty);
}
