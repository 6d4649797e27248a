package asset;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The bitmaps already decoded, by key, so that an asset is decoded once. */
public final class BitmapCache {
    public static final Map<BitmapCacheKey, Bitmap> bitmaps = new ConcurrentHashMap<>();

    private BitmapCache() {
    }
}
