/*
 * Callable that produces a wallpaper's colours, reusing the result cached on the WallpaperInfo
 * when there is one. Otherwise it decodes the thumbnail bitmap and stores the extracted colours
 * back on the wallpaper. With no bitmap it builds a fallback from a fixed colour.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;

import app.iconrender.ColorHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ColorExtractor implements Callable {
    public final WallpaperInfo wallpaperInfo;
    public final Context context;

    public ColorExtractor(Context context, WallpaperInfo wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
        this.context = context;
    }

    @Override
    public Object call() {
        WallpaperInfo wallpaperInfo = this.wallpaperInfo;
        Context context = this.context;
        ExecutorService executor = WallpaperInfo.colorExecutor;
        // Locking on the wallpaper serialises extractions for it, so two callers do not both
        // decode the thumbnail, and the next caller sees the cache write.
        synchronized(wallpaperInfo) {
            CachedColors cachedColors = wallpaperInfo.colors;
            // wallpaperInfo.colors must be non-null here; a cached entry whose flags are 0 counts
            // as a miss and is computed again.
            if (cachedColors.colors != null && cachedColors.textFlags != 0) {
                return wallpaperInfo.colors;
            } else {
                Bitmap bitmap = wallpaperInfo.getThumbAsset(context).getBitmap(context);
                if (bitmap == null) {
                    // No bitmap: derive colors from color 0; the result is not cached
                    Color defaultWallpaperColor = ColorHelper.colorOf(0);
                    WallpaperColorWrap colorWrap =
                            new WallpaperColorWrap(ColorHelper.toArgb(defaultWallpaperColor),
                                    -123456, -123456, 0
                            );
                    float[] hsv = new float[3];
                    ColorHelper.colorToHsv(ColorHelper.toArgb(defaultWallpaperColor), hsv);
                    // The third HSV component of that colour decides whether flag 2 is OR-ed into
                    // the wrap.
                    if (hsv[2] < 0.3f) {
                        colorWrap.e |= 2;
                    }
                    return new CachedColors(colorWrap, 0);
                } else {
                    return wallpaperInfo.colors = new CachedColors(WallpaperColorWrap.fromBitmap(bitmap));
                }
            }
        }
    }
}
