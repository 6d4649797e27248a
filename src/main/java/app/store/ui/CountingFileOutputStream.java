/*
 * File stream that reports download progress. Each byte-array write adds its length to the owning
 * DownloadTask's running total and then reports that total.
 */
package app.store.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CountingFileOutputStream extends FileOutputStream {

  public final DownloadTask owner;

  public CountingFileOutputStream(DownloadTask owner, File file) throws FileNotFoundException {
    super(file);
    this.owner = owner;
  }

  @Override
  public void write(byte[] data, int offset, int len) throws IOException {
    super.write(data, offset, len);
    DownloadTask task = owner;
    // Counting happens after super.write returns, so a write that throws is never added to
    // downloadedBytes.
    task.downloadedBytes += len;
    DownloadTask.reportProgress(task,
        new Integer[]{task.downloadedBytes});
  }
}
