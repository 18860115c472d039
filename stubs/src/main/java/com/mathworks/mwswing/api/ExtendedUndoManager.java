/*
 * Stand-in for the editor's undo package: a small working replacement written from its callers.
 */
package com.mathworks.mwswing.api;

/**
 * An undo manager with a clean marker and listeners for its undoability and dirty state.
 */
public interface ExtendedUndoManager
{
    /**
     * Returns whether the present state differs from the one marked clean.
     * 
     * @return <code>true</code> if the state has been modified since the clean marker was set
     */
    boolean isDirty();

    /**
     * Marks the present state as clean.
     */
    void setCleanMarker();

    /**
     * Discards all edits; the empty state is clean.
     */
    void discardAllEdits();

    /**
     * Adds a listener for undoability and redoability changes.
     * 
     * @param listener the listener
     */
    void addUndoabilityChangeListener(UndoabilityChangeListener listener);

    /**
     * Removes a listener for undoability and redoability changes.
     * 
     * @param listener the listener
     */
    void removeUndoabilityChangeListener(UndoabilityChangeListener listener);

    /**
     * Adds a listener for dirty state changes.
     * 
     * @param listener the listener
     */
    void addDirtyStateChangeListener(DirtyStateChangeListener listener);

    /**
     * Removes a listener for dirty state changes.
     * 
     * @param listener the listener
     */
    void removeDirtyStateChangeListener(DirtyStateChangeListener listener);
}
