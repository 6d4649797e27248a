package decoder;

import android.graphics.Bitmap;

/** Receives a wallpaper picture decoded for a preview or for setting it; null when it could not be decoded. */
public interface DecodeCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
