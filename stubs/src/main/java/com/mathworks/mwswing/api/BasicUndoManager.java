/*
 * Stand-in for the editor's undo package: a small working replacement written from its callers.
 */
package com.mathworks.mwswing.api;

import java.util.List;
import java.util.Vector;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Undo manager with a clean marker. After each change of its stack it tells its listeners when the dirty state, the
 * undoability or the redoability changed; an exception thrown by a listener reaches whoever changed the stack.
 */
public class BasicUndoManager extends UndoManager implements ExtendedUndoManager
{
    /** The edit that was the next to undo when the clean marker was set; <code>null</code> for the empty state. */
    private UndoableEdit fCleanEdit;

    /** The undoability change listeners. */
    private final List<UndoabilityChangeListener> fUndoabilityListeners = new Vector<UndoabilityChangeListener>();

    /** The dirty state change listeners. */
    private final List<DirtyStateChangeListener> fDirtyStateListeners = new Vector<DirtyStateChangeListener>();

    /**
     * {@inheritDoc}
     */
    public boolean isDirty()
    {
        return editToBeUndone() != fCleanEdit;
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void setCleanMarker()
    {
        boolean[] before = state();
        fCleanEdit = editToBeUndone();
        fireChanges(before);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean addEdit(UndoableEdit edit)
    {
        boolean[] before = state();
        boolean added = super.addEdit(edit);
        fireChanges(before);
        return added;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void undo()
    {
        boolean[] before = state();
        super.undo();
        fireChanges(before);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void redo()
    {
        boolean[] before = state();
        super.redo();
        fireChanges(before);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void discardAllEdits()
    {
        boolean[] before = state();
        super.discardAllEdits();
        fCleanEdit = null;
        fireChanges(before);
    }

    /**
     * Returns the dirty state, the undoability and the redoability, in that order.
     */
    private boolean[] state()
    {
        return new boolean[] { isDirty(), canUndo(), canRedo() };
    }

    /**
     * Tells the listeners of each state that differs from the one before the change.
     */
    private void fireChanges(boolean[] before)
    {
        boolean[] after = state();
        if (before[0] != after[0]) {
            for (DirtyStateChangeListener listener : new Vector<DirtyStateChangeListener>(fDirtyStateListeners)) {
                listener.dirtyStateChanged(after[0]);
            }
        }
        for (UndoabilityChangeListener listener : new Vector<UndoabilityChangeListener>(fUndoabilityListeners)) {
            if (before[1] != after[1]) {
                listener.undoabilityChanged(after[1]);
            }
            if (before[2] != after[2]) {
                listener.redoabilityChanged(after[2]);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addUndoabilityChangeListener(UndoabilityChangeListener listener)
    {
        fUndoabilityListeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeUndoabilityChangeListener(UndoabilityChangeListener listener)
    {
        fUndoabilityListeners.remove(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void addDirtyStateChangeListener(DirtyStateChangeListener listener)
    {
        fDirtyStateListeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeDirtyStateChangeListener(DirtyStateChangeListener listener)
    {
        fDirtyStateListeners.remove(listener);
    }
}
