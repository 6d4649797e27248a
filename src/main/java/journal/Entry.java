package journal;

import java.io.File;

import app.cache.io.CacheEntryEditor;

/**
 * One key of a JournalWriter cache: files are where an edit writes each value, cleanFiles where
 * a committed value is read.
 */
public class Entry {
    public final String key;
    public final File[] files;
    public final File[] cleanFiles;
    public boolean readable;
    public CacheEntryEditor currentEditor;

    public Entry(String key, File directory, int valueCount) {
        this.key = key;
        this.files = new File[valueCount];
        this.cleanFiles = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            cleanFiles[i] = new File(directory, key + "." + i);
            files[i] = new File(directory, key + "." + i + ".tmp");
        }
    }
}
