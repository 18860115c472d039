/*
 * Stand-in for the editor's undo package: a small working replacement written from its callers.
 */
package com.mathworks.mwswing.api;

/**
 * Listener for changes of an undo manager's ability to undo or redo.
 */
public interface UndoabilityChangeListener
{
    /**
     * Called when the undo manager's ability to undo has changed.
     * 
     * @param undoable whether an edit can now be undone
     */
    void undoabilityChanged(boolean undoable);

    /**
     * Called when the undo manager's ability to redo has changed.
     * 
     * @param redoable whether an edit can now be redone
     */
    void redoabilityChanged(boolean redoable);
}
