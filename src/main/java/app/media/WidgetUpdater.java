package app.media;

import android.media.MediaMetadataRetriever;

/** Points a MediaMetadataRetriever at a video source (a file, descriptor or buffer). */
public interface WidgetUpdater {
    void initialize(MediaMetadataRetriever retriever, Object source);
}
