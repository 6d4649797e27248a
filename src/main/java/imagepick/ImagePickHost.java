package imagepick;

import picker.ImagePickedListener;

/** A screen that can open the image picker and hand the picked image to the listener. */
public interface ImagePickHost {
    void pickImage(ImagePickedListener listener);
}
