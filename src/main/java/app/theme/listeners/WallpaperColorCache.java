/*
 * Supplies wallpaper colors through a callback, reading first from a shared LruCache of up to 6
 * entries. On a hit, the callback runs at once on the calling thread. On a miss, m0.k_2 is built
 * from the activity and wallpaper. Its b method gets half the point's y and x, plus a g(2,
 * wallpaper, callback) object.
 */
package app.theme.listeners;

import android.app.Activity;
import android.graphics.Point;
import android.util.LruCache;
import android.view.WindowManager;

import com.android.wallpaper.util.WallpaperColorWrap;

public abstract class WallpaperColorCache {
    public static final LruCache<m0.h_2, WallpaperColorWrap> cache = new LruCache<>(6);

    public static void loadColors(Activity activity, m0.h_2 wallpaper, WallpaperColorCallback callback) {
        WallpaperColorWrap wallpaperColorWrap = cache.get(wallpaper);
        if (wallpaperColorWrap != null) {
            callback.onColorsReady(wallpaperColorWrap);
        } else {
            // If the returned point is (1080, 2400), b receives 1200 then 540, with y coming
            // first.
            Point point = bc.a_2.e().g(activity.getSystemService(WindowManager.class).getDefaultDisplay());
            new m0.k_2(activity, wallpaper).b(point.y / 2, point.x / 2,
                    new com.google.android.datatransport.runtime.scheduling.jobscheduling.g(2, wallpaper, callback));
        }
    }
}
