package cache;

import android.graphics.Bitmap;

/** Hands out bitmaps of a size and config, and takes back bitmaps no longer drawn. */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void setSizeMultiplier(float multiplier);

    void clearMemory();

    void trimMemory(int level);
}
