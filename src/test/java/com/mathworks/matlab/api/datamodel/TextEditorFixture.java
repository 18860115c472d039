package com.mathworks.matlab.api.datamodel;

import com.mathworks.mwswing.api.BasicUndoManager;

import java.awt.Component;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Joins the library as a text editor does: a document whose edits go to the undo manager, a model over it, the
 * editor's own in-memory store and a bundle over both.
 */
public class TextEditorFixture
{
    public final PlainDocument document = new PlainDocument();
    public final BasicUndoManager undoManager = new BasicUndoManager();
    public final BasicDataModel<Document> model = new BasicDataModel<Document>(document, undoManager)
    {
        @Override
        public void clearDataContainer()
        {
            try {
                document.remove(0, document.getLength());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    };
    public final MemoryStore store = new MemoryStore();
    public final DataBundle<Document> bundle = new DataBundle<Document>(model, store);

    public TextEditorFixture()
    {
        document.addUndoableEditListener(undoManager);
    }

    public void type(String text) throws Exception
    {
        document.insertString(document.getLength(), text, null);
    }

    public String text() throws Exception
    {
        return document.getText(0, document.getLength());
    }

    /**
     * The editor's own store: keeps the text under a name, which is <code>null</code> while the store is 'new'.
     */
    public static class MemoryStore extends AbstractBackingStore<Document>
    {
        public String location;
        public String savedText = "";
        /** The name the user gives in the next negotiation; <code>null</code> aborts it. */
        public String answer;
        public Component dialogParent;

        public boolean isPersistenceLocationSet()
        {
            return location != null;
        }

        protected void doLoad(Document document) throws Exception
        {
            document.insertString(0, savedText, null);
        }

        protected void doSave(Document document) throws Exception
        {
            savedText = document.getText(0, document.getLength());
        }

        protected boolean doNegotiateSave(Document document, Component dialogParent) throws Exception
        {
            if (!isPersistenceLocationSet()) {
                return doNegotiateSaveAs(document, dialogParent);
            }
            doSave(document);
            return true;
        }

        protected boolean doNegotiateSaveAs(Document document, Component dialogParent) throws Exception
        {
            this.dialogParent = dialogParent;
            if (answer == null) {
                return false;
            }
            String oldLocation = location;
            location = answer;
            firePropertyChange(BACKING_DATA, oldLocation, location);
            doSave(document);
            return true;
        }
    }
}
