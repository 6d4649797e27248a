package icons;

import android.graphics.Bitmap;

/** An icon bitmap handed between the T9 index and its handler; recycle frees it. */
public final class IconBitmap {
    public Bitmap bitmap;

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
