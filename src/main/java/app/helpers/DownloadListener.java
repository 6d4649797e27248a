package app.helpers;

import java.util.ArrayList;

/** Hears how a download-and-unzip task ends: the unzipped paths on success, a failure, or the progress so far. */
public interface DownloadListener {
    void onDownloadSucceeded(ArrayList paths);

    void onDownloadFailed();

    void onDownloadProgress(int progress);
}
