/*
 * Downloads each DownloadItem in order over HTTP to its folder and file name and reports a
 * percentage as bytes arrive. Each zip whose size checks out is unpacked into the item's unzip
 * path and then deleted. The caller must set items, listener and unzippedPaths before execute,
 * because none is created here. doInBackground returns TRUE when the loop ends without an
 * IOException, even if some download was not unpacked. onPostExecute then passes the collected
 * extracted paths to the listener, or reports failure.
 */
package app.helpers;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class DownloadAndUnzipTask extends AsyncTask {
    /**
     * DownloadItem objects, processed one after another on the background thread.
     */
    public ArrayList items;
    public DownloadListener listener;
    /**
     * Gathers the absolute path of every extracted file across all items. It is appended to, never
     * cleared, so paths from earlier items stay in the list.
     */
    public ArrayList unzippedPaths;

    /**
     * Deletes children depth-first, then the file itself; a missing file is a no-op. An empty
     * directory is deleted here and the later delete just returns false. If listFiles returns
     * null, only the final delete is tried.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }
        file.delete();
    }

    /**
     * Writes every file entry under targetDirectory and records each output path, then deletes the
     * zip. Directory entries are skipped because their folders are created from the file paths. If
     * any entry throws, the zip is closed but not deleted.
     */
    public final void unzipTo(File zipFile, String targetDirectory) throws IOException {
        File targetDir = new File(targetDirectory);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                File entryFile = new File(targetDirectory, entry.getName());
                // Reject entries whose path would leave the target directory
                try {
                    String targetPath = new File(targetDirectory).getCanonicalPath();
                    String entryPath = entryFile.getCanonicalPath();
                    // The separator suffix matters: with target /data/out, an entry resolving to
                    // /data/out2/a.txt starts with /data/out but not with /data/out/, so it is
                    // rejected.
                    if (!entryPath.startsWith(targetPath + File.separator)) {
                        throw new Exception("Found Zip Path Traversal Vulnerability with ".concat(entryPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A rejected entry stops the whole unzip and throws, so the caller reports
                    // failure and the zip stays on disk.
                    throw new IOException(e);
                }
                // Parent folders are made on demand, since directory entries were skipped; a
                // nested entry such as a/b/c.png creates a/b first.
                File outFile = new File(targetDir, entry.getName());
                if (!outFile.getParentFile().exists()) {
                    Log.e("DownLoadAndDecZipTask", "make=" + outFile.getParentFile().getAbsolutePath());
                    outFile.getParentFile().mkdirs();
                }
                // The path is recorded before the copy, so a copy that fails still leaves its path
                // in the list.
                this.unzippedPaths.add(outFile.getAbsolutePath());
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
                InputStream inputStream = null;
                try {
                    inputStream = new BufferedInputStream(zip.getInputStream(entry));
                    while (true) {
                        // Copies in 1 KB chunks until read reports end of entry with -1.
                        int read = inputStream.read(buffer, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    outputStream.close();
                }
            }
        } finally {
            zip.close();
        }
        // Reached only after every entry was written and the zip closed.
        deleteRecursively(zipFile);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Boolean result;
        // A task cancelled before it starts returns FALSE without opening any connection.
        if (this.isCancelled()) {
            result = Boolean.FALSE;
        } else {
            try {
                Iterator iterator = this.items.iterator();
                int totalLength = 0;
                long downloaded = 0L;
                while (iterator.hasNext()) {
                    DownloadItem item = (DownloadItem) iterator.next();
                    // Characters in the second argument stay as they are, so the scheme, path
                    // separators, query and existing percent escapes survive; others, such as a
                    // space, become percent escapes like %20.
                    String encodedUrl = Uri.encode(item.url, "-![.:/,%?&=]");
                    HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        // 50-second limits for connecting and for each read.
                        connection.setConnectTimeout(50000);
                        connection.setReadTimeout(50000);
                        connection.connect();
                        inputStream = connection.getInputStream();
                        // getContentLength gives -1 when the server sends no length.
                        int contentLength = connection.getContentLength();
                        // Progress is measured against the lengths seen so far, and an unknown length
                        // adds nothing, so the percentage is only approximate.
                        if (contentLength > 0) {
                            totalLength += contentLength;
                        }
                        // createNewFile does not create folders, so a missing item.folder makes it
                        // throw IOException and the whole task returns FALSE.
                        File file = new File(item.folder + File.separator + item.fileName);
                        // An existing file is deleted, and the FileOutputStream below creates it
                        // again; a new path is created empty first.
                        if (file.exists()) {
                            deleteRecursively(file);
                        } else {
                            file.createNewFile();
                        }
                        file.setReadable(true);
                        file.setWritable(true);
                        file.setExecutable(true);
                        outputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            downloaded += (long) read;
                            if (totalLength > 0) {
                                // Example: the first item has length 1000; after all 1000 bytes
                                // the value is 100. The second item, also 1000, raises totalLength
                                // to 2000. Once 500 of its bytes are read, 100 × 1500 / 2000 = 75.
                                this.publishProgress(new Integer[]{(int) (100L * downloaded / totalLength)});
                            }
                            outputStream.write(buffer, 0, read);
                        }
                        // Everything is closed before unzipTo so the file is complete on disk; the
                        // finally block repeats these closes for the failure path.
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        connection.disconnect();
                        // Unpack only when the download is complete, or non-empty if its length was unknown
                        if (contentLength == -1 && file.length() > 0L || contentLength == file.length()) {
                            this.unzipTo(file, item.unzipPath);
                        }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        connection.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
            result = Boolean.TRUE;
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground; with no listener the result is dropped.
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
        if (this.listener != null) {
            if (success) {
                this.listener.onDownloadSucceeded(this.unzippedPaths);
            } else {
                this.listener.onDownloadFailed();
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // publishProgress always sends one Integer, the percentage, so only index 0 is read.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);
        DownloadListener listener = this.listener;
        if (listener != null) {
            listener.onDownloadProgress(progress[0]);
        }
    }
}
