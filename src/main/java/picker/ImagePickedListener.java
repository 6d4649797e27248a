package picker;

import android.net.Uri;

/** Told the image that the user picked, or null when the picker was left without one. */
public interface ImagePickedListener {
    void onImagePicked(Uri uri);
}
