package app.cache.io;

import java.io.File;

import journal.Entry;

/** One key of the image disk cache. */
public final class CacheEntry extends Entry {
    public CacheEntry(String key, File directory, int valueCount) {
        super(key, directory, valueCount);
    }
}
