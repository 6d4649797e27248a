/*
 * Exercises the editor lifecycle of the journal-backed cache: values written through an editor's
 * sinks become readable after commit, abort leaves the earlier committed values in place, and
 * delete releases the key without writing anything. Each test starts a fresh cache in its own
 * temporary folder. Every finished editor is then checked to refuse further use or to free its
 * key.
 */
package app.cache.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import journal.JournalWriter;
import okio.BufferedSink;
import okio.Okio;

public class CacheEntryEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private JournalWriter cache;

    @Before
    public void setUp() {
        cache = new JournalWriter(folder.getRoot(), 2);
    }

    private static void write(CacheEntryEditor editor, int index, String text) throws Exception {
        // Closing the buffered sink in try-with-resources flushes the text through to the editor's
        // sink before the method returns.
        try (BufferedSink sink = Okio.buffer(editor.newSink(index))) {
            sink.writeUtf8(text);
        }
    }

    private String read(String key, int index) throws Exception {
        // get hands back the stored file for a key and value index, and its text is read back as
        // UTF-8 to match writeUtf8.
        return new String(Files.readAllBytes(cache.get(key, index).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void committedValuesAreStoredAndReturned() throws Exception {
        CacheEntryEditor editor = cache.edit("k");
        write(editor, 0, "hello");
        write(editor, 1, "world");
        editor.commit();
        assertEquals("hello", read("k", 0));
        assertEquals("world", read("k", 1));
        try {
            editor.commit();
            fail("a finished editor must not commit twice");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void abortKeepsTheCommittedValue() throws Exception {
        CacheEntryEditor first = cache.edit("k");
        write(first, 0, "old");
        write(first, 1, "old");
        first.commit();
        // The second editor writes only index 0, so the check below shows that its partial write
        // never replaces the committed value.
        CacheEntryEditor second = cache.edit("k");
        write(second, 0, "new");
        second.abort();
        assertEquals("old", read("k", 0));
        try {
            second.newSink(0);
            fail("an aborted editor hands out no sink");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void releasedEditorWritesNothing() throws Exception {
        CacheEntryEditor editor = cache.edit("k");
        // Unlike abort, delete leaves newSink usable, yet nothing it receives reaches disk: no
        // temporary file for index 0 appears, and the key stays unreadable but free to edit again.
        editor.delete();
        write(editor, 0, "lost");
        assertFalse(new File(folder.getRoot(), "k.0.tmp").exists());
        assertNull(cache.get("k", 0));
        assertNotNull(cache.edit("k"));
    }
}
