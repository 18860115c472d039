/*
 * Checks that a view's negotiations run through its bundle with the view's own component handed to
 * the store as dialog parent, both for a save that succeeds and a save-as that is aborted.
 */
package com.mathworks.matlab.api.dataview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mathworks.matlab.api.datamodel.TextEditorFixture;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.Document;

import org.junit.Test;

public class AbstractDataViewTest
{
    @Test
    public void negotiationsGoThroughTheBundleWithTheViewsComponent() throws Exception
    {
        final TextEditorFixture editor = new TextEditorFixture();
        final JTextArea textArea = new JTextArea(editor.document);
        DataView<Document> view = new AbstractDataView<Document>(editor.bundle, new UiInfoProvider() {}) {
            public JComponent getComponent()
            {
                return textArea;
            }
        };
        editor.type("hello");
        editor.store.answer = "notes";
        // The store is new, so negotiateSave negotiates and uses the answer notes.
        assertTrue(view.negotiateSave());
        assertSame(textArea, editor.store.dialogParent);
        assertFalse(editor.model.isDirty());

        editor.type(" again");
        editor.store.answer = null;
        // Resetting to null makes the later assertSame prove the aborted save-as passed the text
        // area again.
        editor.store.dialogParent = null;
        assertFalse(view.negotiateSaveAs());
        assertSame(textArea, editor.store.dialogParent);
        assertTrue(editor.model.isDirty());
    }
}
