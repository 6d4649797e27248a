package com.badlogic.gdx.backends.android;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/**
 * The colours of the home-screen and lock-screen wallpapers (API 27 and later; null when the
 * system has none). The app's own class in libGDX's package: no libGDX release has it.
 */
public final class WallpaperColorsCompat {
    private WallpaperColorsCompat() {
    }

    public static WallpaperColors getSystemColors(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
    }

    public static WallpaperColors getLockColors(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_LOCK);
    }
}
