package app.updater;

import android.media.MediaMetadataRetriever;

/** A media load: told when it starts, and points the retriever at its source (a ParcelFileDescriptor). */
public interface LoadCallback {
    void onStart();

    void setDataSource(MediaMetadataRetriever retriever, Object source);
}
