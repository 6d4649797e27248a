package imaging;

import android.graphics.Bitmap;

/** Receives a loaded bitmap, null when loading failed. */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
