package app.media;

import android.graphics.Bitmap;

import cache.BitmapPool;

/** Told when a bitmap has been decoded, with the pool its buffers came from. */
public interface DecodeListener {
    void onDecodeComplete(Bitmap bitmap, BitmapPool bitmapPool);
}
