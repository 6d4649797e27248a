package images;

import java.util.ArrayList;

/** Receives the device's GIF images, newest first, once MultiTaskRunnable (kind 4) has read them. */
public interface ImageLoadCallback {
    void onImagesLoaded(ArrayList images);
}
