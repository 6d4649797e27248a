/*
 * Shared wallpaper writer around the WallpaperManager of the application context. getInstance
 * builds one instance on its first call and returns that instance afterwards; it builds the
 * reflective subclass when DeviceUtils reports wallpaper flag support. The base setStream sets the
 * wallpaper from the stream and ignores which.
 */
package wallpaper.setter;

import android.app.WallpaperManager;
import android.content.Context;

import app.imaging.support.DeviceUtils;

import java.io.InputStream;
import java.io.IOException;

public class WallpaperSetter {
    public final WallpaperManager wallpaperManager;

    public static final Object lock = new Object();
    public static WallpaperSetter instance = null;

    public WallpaperSetter(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    public static WallpaperSetter getInstance(Context context) {
        // The lock keeps concurrent first calls from building two instances, and the first
        // caller's context is the one used.
        synchronized (lock) {
            if (instance == null) {
                instance = DeviceUtils.supportsWallpaperFlags()
                        ? new ReflectiveWallpaperSetter(context.getApplicationContext())
                        : new WallpaperSetter(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void setStream(InputStream byteArrayInputStream, int which) throws IOException {
        wallpaperManager.setStream(byteArrayInputStream);
    }
}
