package com.android.wallpaper.module;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.billingclient.api.b_2;

import java.io.IOException;

/**
 * Sets wallpapers on the device (the module's getWallpaperSetter): a picture goes to the home
 * screen, the lock screen or both through the WallpaperManager; the picker's preferences keep what
 * was set, and the notifier's listeners hear of it (WallpaperPersistTask).
 */
public class WallpaperSetter {
    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final b_2 preferences;
    public final WallpaperChangedNotifier notifier = new WallpaperChangedNotifier();

    public WallpaperSetter(Context context, b_2 preferences) {
        this.context = context.getApplicationContext();
        this.wallpaperManager = WallpaperManager.getInstance(this.context);
        this.preferences = preferences;
    }

    /**
     * Sets the picture as the wallpaper of which (WallpaperManager flags: 1 home, 2 lock, 3 both);
     * the id the system gave it, or 0 when it could not be set.
     */
    public int setWallpaperBitmap(Bitmap bitmap, int which, boolean allowBackup) {
        try {
            return wallpaperManager.setBitmap(bitmap, null, allowBackup, which);
        } catch (IOException e) {
            Log.e("WallpaperSetter", "unable to set the wallpaper", e);
            return 0;
        }
    }
}
