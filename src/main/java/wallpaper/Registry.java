package wallpaper;

import android.graphics.Bitmap;

/** Hands a loaded wallpaper bitmap to whoever asked for it. */
public final class Registry {
    private Registry() {
    }

    public static void deliverBitmap(DecodeCallback callback, Bitmap bitmap) {
        if (callback != null) {
            callback.onBitmapDecoded(bitmap);
        }
    }
}
