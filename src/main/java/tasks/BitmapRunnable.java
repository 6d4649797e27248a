package tasks;

import android.graphics.Bitmap;
import android.graphics.Rect;

import wallpaper.DecodeCallback;
import wallpaper.Registry;

/**
 * Kind 2: the second step of a content-URI asset's region decode, on the decoder's thread: the full
 * bitmap is cut to the asked region (kept whole when the region is null or does not fit) and handed
 * to the receiver.
 */
public final class BitmapRunnable implements Runnable {
    public final Object owner;
    public final DecodeCallback receiver;
    public final Bitmap bitmap;
    public final Rect region;
    public final int kind;

    public BitmapRunnable(Object owner, DecodeCallback receiver, Bitmap bitmap, Rect region, int kind) {
        this.owner = owner;
        this.receiver = receiver;
        this.bitmap = bitmap;
        this.region = region;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bitmap result = bitmap;
        if (region != null && region.left >= 0 && region.top >= 0 && !region.isEmpty()
                && region.right <= bitmap.getWidth() && region.bottom <= bitmap.getHeight()) {
            result = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        }
        Registry.deliverBitmap(receiver, result);
    }
}
