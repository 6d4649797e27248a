/*
 * Deletes single files, deletes a directory's contents recursively, and replaces one file with
 * another by deleting the target and then renaming. deleteFile and replaceFile throw any failure
 * through sneakyThrow, so their IOException propagates even though neither method declares it.
 */
package app.fileutil;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    public final void deleteFile(File file) {
        try {
            // A false result only counts as failure if the file still exists, so deleting an
            // already missing file succeeds silently.
            if (!file.delete() && file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void deleteRecursively(File file) throws IOException {
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            throw new IOException("not a readable directory: " + file);
        }
        // Only the children are removed; the directory passed in is left in place, now empty.
        for (File file2 : listFiles) {
            // Recursing first empties a subdirectory, so the delete below can succeed on it.
            if (file2.isDirectory()) {
                deleteRecursively(file2);
            }
            if (!file2.delete()) {
                throw new IOException("failed to delete " + file2);
            }
        }
    }

    public final void replaceFile(File file, File file2) {
        try {
            // The destination is cleared first so the rename does not meet an existing file there.
            deleteFile(file2);
            if (!file.renameTo(file2)) {
                throw new IOException("failed to rename " + file + " to " + file2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
