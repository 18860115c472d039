// The README's example: a text editor joined from the library's classes, run step by step.
// Run: mvn -B -q compile && printf 'notes.txt\n\n' | java -cp target/classes example/TextFileExample.java "Hello, editor"
import com.mathworks.matlab.api.datamodel.AbstractBackingStore;
import com.mathworks.matlab.api.datamodel.BackingStore;
import com.mathworks.matlab.api.datamodel.BackingStoreEventListener;
import com.mathworks.matlab.api.datamodel.BasicDataModel;
import com.mathworks.matlab.api.datamodel.DataBundle;
import com.mathworks.matlab.api.datamodel.DataEventListener;
import com.mathworks.matlab.api.dataview.AbstractDataView;
import com.mathworks.matlab.api.dataview.DataView;
import com.mathworks.matlab.api.dataview.UiInfoProvider;
import com.mathworks.mwswing.api.BasicUndoManager;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Runs six numbered steps in main against one document, printing each step's results and every
 * event the listeners receive, so the output shows the order in which model, store and bundle
 * notify.
 */
public class TextFileExample
{
    /** Standard input, where the save-as negotiation reads the file name. */
    private static final BufferedReader IN = new BufferedReader(new InputStreamReader(System.in));

    /**
     * The editor's own store: a text file, <code>null</code> while the store is 'new'.
     */
    static class TextFileStore extends AbstractBackingStore<Document>
    {
        /**
         * The file behind the store; it stays null until doNegotiateSaveAs accepts a name, and
         * isPersistenceLocationSet reports the store as 'new' while it is null.
         */
        File fFile;

        public boolean isPersistenceLocationSet()
        {
            return fFile != null;
        }

        protected void doLoad(Document document) throws Exception
        {
            // Inserts the file's text at offset 0 without removing anything, so it relies on the
            // document being emptied first; clearDataContainer in main is the only code here that
            // empties it.
            document.insertString(0, read(fFile), null);
        }

        protected void doSave(Document document) throws Exception
        {
            // Writes the whole document as UTF-8, the charset read decodes with, so the text
            // round-trips unchanged; Files.write creates the file or truncates an existing one.
            Files.write(fFile.toPath(), document.getText(0, document.getLength()).getBytes(StandardCharsets.UTF_8));
        }

        protected boolean doNegotiateSave(Document document, Component dialogParent) throws Exception
        {
            // A new store has no file to write, so plain save turns into save-as and the user's
            // answer decides the result; otherwise saving cannot be aborted and returns true.
            if (!isPersistenceLocationSet()) {
                return doNegotiateSaveAs(document, dialogParent);
            }
            doSave(document);
            return true;
        }

        protected boolean doNegotiateSaveAs(Document document, Component dialogParent) throws Exception
        {
            System.out.print("  file name (empty aborts)? ");
            // readLine gives null at end of input, so an exhausted stdin aborts like an empty
            // answer; with the Run line's input, step 3 reads notes.txt and step 6 reads the empty
            // line.
            String name = IN.readLine();
            System.out.println("[read '" + (name == null ? "" : name) + "']");
            if (name == null || name.isEmpty()) {
                return false;
            }
            // The old file is kept so the property event carries old and new values; it fires
            // before the save, so its listener prints the location ahead of the store's saved
            // event, the order DataBundleTest expects.
            File oldFile = fFile;
            fFile = new File(name);
            firePropertyChange(BACKING_DATA, oldFile, fFile);
            doSave(document);
            return true;
        }
    }

    /**
     * Decodes a whole file as UTF-8; doLoad uses it to fill the document and main uses it to show
     * what a save wrote.
     */
    static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception
    {
        final PlainDocument document = new PlainDocument();
        BasicUndoManager undoManager = new BasicUndoManager();
        // Sends each document edit to the undo manager, whose stack the model's dirty state and
        // undoability follow.
        document.addUndoableEditListener(undoManager);
        BasicDataModel<Document> model = new BasicDataModel<Document>(document, undoManager) {
            // Empties the document for the model; remove throws the checked BadLocationException,
            // which this override cannot declare, so it is wrapped in an IllegalStateException.
            public void clearDataContainer()
            {
                try {
                    document.remove(0, document.getLength());
                } catch (BadLocationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        TextFileStore store = new TextFileStore();
        DataBundle<Document> bundle = new DataBundle<Document>(model, store);
        final JTextArea textArea = new JTextArea(document);
        // The view's negotiations go through the bundle with getComponent's text area as dialog
        // parent, as AbstractDataViewTest checks; UiInfoProvider has no methods, so an empty
        // anonymous class serves.
        DataView<Document> view = new AbstractDataView<Document>(bundle, new UiInfoProvider() {}) {
            public JComponent getComponent()
            {
                return textArea;
            }
        };

        // Each listener prints one indented line, so the output interleaves events with the step
        // that caused them.
        model.addDirtyStateChangeListener(dirty -> System.out.println("  event: dirty state -> " + dirty));
        model.addPropertyChangeListener(BasicDataModel.EDITABLE, e -> System.out.println("  event: editable -> " + e.getNewValue()));
        store.addPropertyChangeListener(AbstractBackingStore.BACKING_DATA, e -> System.out.println("  event: backingData -> " + e.getNewValue()));
        store.addBackingStoreEventListener(new BackingStoreEventListener<Document>() {
            public void backingStoreSaved(BackingStore<Document> source)
            {
                System.out.println("  event: backing store saved");
            }
            public void backingStoreLoaded(BackingStore<Document> source)
            {
                System.out.println("  event: backing store loaded");
            }
        });
        bundle.addDataEventListener(new DataEventListener<Document>() {
            public void dataSaved(DataBundle<Document> source)
            {
                System.out.println("  event: data saved");
            }
            public void dataLoaded(DataBundle<Document> source)
            {
                System.out.println("  event: data loaded");
            }
        });

        // Command-line words are joined with single spaces; with none the text defaults to Hello,
        // editor.
        String text = args.length > 0 ? String.join(" ", args) : "Hello, editor";
        System.out.println("1. type '" + text + "'");
        // The insert reaches the undo manager, so the dirty-state event prints before the dirty
        // line below.
        document.insertString(0, text, null);
        System.out.println("  dirty: " + model.isDirty());

        System.out.println("2. the store is 'new'");
        System.out.println("  canLoad: " + bundle.canLoad());
        // The store is still new, so the bundle refuses a plain save with an
        // IllegalStateException, as DataBundleTest expects, and canLoad above reports false for
        // the same reason.
        try {
            bundle.save();
        } catch (IllegalStateException e) {
            System.out.println("  save refused: " + e.getMessage());
        }

        System.out.println("3. view.negotiateSave()");
        // Without a file, the store's negotiateSave asks for a name; a non-empty answer sets the
        // file, writes it and leaves the model clean.
        System.out.println("  saved: " + view.negotiateSave() + ", dirty: " + model.isDirty());
        System.out.println("  " + store.fFile + " holds '" + read(store.fFile) + "'");

        System.out.println("4. one more edit, then load()");
        document.insertString(document.getLength(), " (unsaved)", null);
        // Load replaces the text with the file's contents and discards the edits, so the appended
        // " (unsaved)" is gone, the model is clean and nothing can be undone.
        bundle.load();
        System.out.println("  text: '" + document.getText(0, document.getLength()) + "', dirty: " + model.isDirty()
                + ", canUndo: " + undoManager.canUndo());

        System.out.println("5. setEditable(false), then an edit");
        // While not editable, an edit is refused with an IllegalStateException, which the catch
        // below reports; the editable listener prints the change to false.
        model.setEditable(false);
        try {
            document.insertString(document.getLength(), "!", null);
        } catch (IllegalStateException e) {
            System.out.println("  edit refused: " + e.getMessage());
        }

        System.out.println("6. view.negotiateSaveAs(), answered with an empty line");
        // The empty answer aborts save-as, so negotiateSaveAs returns false, fFile still names the
        // step 3 file and that file still holds the text saved there.
        System.out.println("  saved: " + view.negotiateSaveAs() + ", dirty: " + model.isDirty());
        System.out.println("  " + store.fFile + " holds '" + read(store.fFile) + "'");
    }
}
