package app.cache.io;

import java.io.File;

import journal.JournalWriter;

/** The image disk cache: a JournalWriter whose editors hand out value files (getFile). */
public final class ImageUtils extends JournalWriter {
    public ImageUtils(File directory, int valueCount) {
        super(directory, valueCount);
    }

    public static void completeEdit(ImageUtils cache, CacheEntryEditor editor, boolean aborted) {
        cache.completeEdit(editor, aborted);
    }
}
