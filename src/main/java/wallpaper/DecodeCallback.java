package wallpaper;

import android.graphics.Bitmap;

/** Receives the wallpaper bitmap once it is loaded. */
public interface DecodeCallback {
    void onBitmapDecoded(Bitmap bitmap);
}
