package journal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.cache.io.CacheEntryEditor;
import okhttp3.internal.io.FileSystem;

/**
 * A disk cache of valueCount files per key. edit hands out one editor per key at a time; a
 * committed edit makes the written values readable through get.
 */
public class JournalWriter {
    public final File directory;
    public final int valueCount;
    public final FileSystem fileSystem = FileSystem.SYSTEM;
    private final HashMap<String, Entry> entries = new HashMap<>();

    public JournalWriter(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /** Returns null while another edit of the key is open. */
    public synchronized CacheEntryEditor edit(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key, directory, valueCount);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        CacheEntryEditor editor = new CacheEntryEditor(this, entry);
        entry.currentEditor = editor;
        return editor;
    }

    /** The committed file of value index, or null when the key has no committed values. */
    public synchronized File get(String key, int index) {
        Entry entry = entries.get(key);
        return entry != null && entry.readable ? entry.cleanFiles[index] : null;
    }

    /**
     * Ends the editor's edit. Unless aborted, each written value replaces the committed one;
     * a first edit must have written every value, or the entry is dropped.
     */
    public synchronized void completeEdit(CacheEntryEditor editor, boolean aborted) {
        Entry entry = (Entry) editor.target;
        boolean[] written = (boolean[]) editor.resource;
        if (!aborted && written != null) {
            for (int i = 0; i < valueCount; i++) {
                if (!written[i] || !fileSystem.exists(entry.files[i])) {
                    aborted = true;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            try {
                if (!aborted && fileSystem.exists(entry.files[i])) {
                    fileSystem.rename(entry.files[i], entry.cleanFiles[i]);
                } else {
                    fileSystem.delete(entry.files[i]);
                }
            } catch (IOException e) {
                aborted = true;
            }
        }
        entry.currentEditor = null;
        if (!aborted) {
            entry.readable = true;
        } else if (!entry.readable) {
            entries.remove(entry.key);
        }
    }
}
