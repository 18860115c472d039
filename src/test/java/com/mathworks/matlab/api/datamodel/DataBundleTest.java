/*
 * Checks DataBundle over TextEditorFixture's document, undo manager, model and in-memory store.
 * The @Before method registers bundle and store listeners that append to one events list, so each
 * test asserts the order of notifications as well as the resulting state. The store listener
 * records the model's dirty state when the store reports a save, and the bundle listener records
 * it when the bundle does, which shows the store writes while the model is still dirty and the
 * bundle cleans it afterwards.
 */
package com.mathworks.matlab.api.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.mwswing.api.DirtyStateChangeListener;
import com.mathworks.mwswing.api.UndoabilityChangeListener;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.Document;

import org.junit.Before;
import org.junit.Test;

public class DataBundleTest
{
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh, empty
     * editor and events list.
     */
    private final TextEditorFixture editor = new TextEditorFixture();
    private final List<String> events = new ArrayList<String>();

    @Before
    public void listen()
    {
        editor.bundle.addDataEventListener(new DataEventListener<Document>() {
            public void dataSaved(DataBundle<Document> source)
            {
                // Recording dirty here, after the bundle's save, shows the model was already
                // cleaned; the store listener below records it before that.
                events.add("dataSaved dirty=" + source.getDataModel().isDirty());
            }
            public void dataLoaded(DataBundle<Document> source)
            {
                events.add("dataLoaded dirty=" + source.getDataModel().isDirty());
            }
        });
        editor.store.addBackingStoreEventListener(new BackingStoreEventListener<Document>() {
            public void backingStoreSaved(BackingStore<Document> source)
            {
                events.add("storeSaved dirty=" + editor.model.isDirty());
            }
            public void backingStoreLoaded(BackingStore<Document> source)
            {
                events.add("storeLoaded");
            }
        });
    }

    /**
     * Trace: type gives dirty true, undoable true; undo gives dirty false, undoable false,
     * redoable true; redo reverses those; save gives storeSaved while dirty, then dirty false,
     * then dataSaved. Undoability does not change at save, so no undoable event appears there.
     */
    @Test
    public void dirtyStateAndUndoabilityFollowTheUndoManager() throws Exception
    {
        editor.model.addDirtyStateChangeListener(new DirtyStateChangeListener() {
            public void dirtyStateChanged(boolean dirty)
            {
                events.add("dirty " + dirty);
            }
        });
        editor.model.addUndoabilityChangeListener(new UndoabilityChangeListener() {
            public void undoabilityChanged(boolean undoable)
            {
                events.add("undoable " + undoable);
            }
            public void redoabilityChanged(boolean redoable)
            {
                events.add("redoable " + redoable);
            }
        });
        editor.type("a");
        assertTrue(editor.model.isDirty());
        editor.undoManager.undo();
        assertFalse(editor.model.isDirty());
        editor.undoManager.redo();
        // Setting the location directly leaves the 'new' state without negotiation, so no location
        // event is fired.
        editor.store.location = "notes";
        editor.bundle.save();
        assertEquals(Arrays.asList("dirty true", "undoable true", "dirty false", "undoable false", "redoable true",
                "dirty true", "undoable true", "redoable false", "storeSaved dirty=true", "dirty false",
                "dataSaved dirty=false"), events);
    }

    /**
     * Setting false twice must fire once only, and while not editable both typing and undo are
     * refused with an IllegalStateException.
     */
    @Test
    public void setEditableFiresOnChangeOnlyAndGuardsTheUndoStack() throws Exception
    {
        editor.model.addPropertyChangeListener(BasicDataModel.EDITABLE, evt -> events.add(evt.getOldValue() + "->" + evt.getNewValue()));
        editor.model.setEditable(false);
        editor.model.setEditable(false);
        assertEquals(Arrays.asList("true->false"), events);
        assertThrows(IllegalStateException.class, () -> editor.type("a"));

        editor.model.setEditable(true);
        editor.type("b");
        editor.model.setEditable(false);
        // The expected message names the redo stack, which undo would move the edit onto.
        IllegalStateException redoGuard = assertThrows(IllegalStateException.class, editor.undoManager::undo);
        assertTrue(redoGuard.getMessage().contains("redo stack"));
    }

    /**
     * The store saves the full text before the bundle cleans the model, hence storeSaved records
     * dirty=true.
     */
    @Test
    public void saveWritesThroughTheStoreThenCleansTheModel() throws Exception
    {
        editor.store.location = "notes";
        editor.type("hello");
        editor.bundle.save();
        assertEquals("hello", editor.store.savedText);
        assertFalse(editor.model.isDirty());
        assertEquals(Arrays.asList("storeSaved dirty=true", "dataSaved dirty=false"), events);
    }

    @Test
    public void loadReplacesTheTextAndDiscardsAllEdits() throws Exception
    {
        editor.store.location = "notes";
        editor.type("saved");
        editor.bundle.save();
        editor.type(" typed");
        // Clearing here keeps only the load's events in the final check.
        events.clear();
        assertTrue(editor.bundle.canLoad());
        editor.bundle.load();
        assertEquals("saved", editor.text());
        assertFalse(editor.model.isDirty());
        // Load must leave neither the typed edit nor any earlier one to undo.
        assertFalse(editor.undoManager.canUndo());
        assertEquals(Arrays.asList("storeLoaded", "dataLoaded dirty=false"), events);
    }

    /**
     * A store without a location must refuse both operations without touching the model, the
     * stored text or any listener.
     */
    @Test
    public void aNewStoreRefusesSaveAndLoad() throws Exception
    {
        editor.type("hello");
        assertThrows(IllegalStateException.class, editor.bundle::save);
        assertFalse(editor.bundle.canLoad());
        assertThrows(IllegalStateException.class, editor.bundle::load);
        assertTrue(editor.model.isDirty());
        assertEquals("", editor.store.savedText);
        assertTrue(events.isEmpty());
    }

    @Test
    public void negotiatedSaveSetsTheLocationAndAnAbortedOneChangesNothing() throws Exception
    {
        // Records each location change so the check below shows it comes before the store's save.
        editor.store.addPropertyChangeListener(AbstractBackingStore.BACKING_DATA, evt -> events.add("location " + evt.getNewValue()));
        editor.type("hello");
        editor.store.answer = "notes";
        // The store is new, so negotiateSave falls through to save-as, takes the answer as
        // location and saves; a null dialog parent is allowed.
        assertTrue(editor.bundle.negotiateSave(null));
        assertEquals("hello", editor.store.savedText);
        assertFalse(editor.model.isDirty());

        editor.type(" again");
        editor.store.answer = null;
        // A null answer aborts: the call returns false, the model stays dirty, the stored text
        // keeps hello and no events are added.
        assertFalse(editor.bundle.negotiateSaveAs(null));
        assertTrue(editor.model.isDirty());
        assertEquals("hello", editor.store.savedText);
        assertEquals(Arrays.asList("location notes", "storeSaved dirty=true", "dataSaved dirty=false"), events);
    }

    /**
     * Fires changes directly: an all-properties listener hears every name, a named one only
     * readOnly; a change whose old and new values are equal reaches no listener, and after
     * removing the all-listener the last backingData change reaches nobody.
     */
    @Test
    public void storePropertyChangesReachAllAndNamedListeners()
    {
        PropertyChangeListener all = evt -> events.add("all " + evt.getPropertyName());
        editor.store.addPropertyChangeListener(all);
        editor.store.addPropertyChangeListener(AbstractBackingStore.READ_ONLY, evt -> events.add("named " + evt.getPropertyName()));
        editor.store.firePropertyChange(AbstractBackingStore.READ_ONLY, false, true);
        editor.store.firePropertyChange(AbstractBackingStore.BACKING_DATA, "a", "b");
        editor.store.firePropertyChange(AbstractBackingStore.BACKING_DATA, "b", "b");
        editor.store.removePropertyChangeListener(all);
        editor.store.firePropertyChange(AbstractBackingStore.BACKING_DATA, "b", "c");
        assertEquals(Arrays.asList("all readOnly", "named readOnly", "all backingData"), events);
    }
}
