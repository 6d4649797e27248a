/*
 * Accepts directory entries whose name starts with a fixed prefix and ignores the directory
 * argument.
 */
package app.widgets;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // An empty prefix accepts every name, and a null prefix makes startsWith throw
        // NullPointerException.
        return str.startsWith(prefix);
    }
}
