package com.android.wallpaper.module;

/**
 * The module layer that keeps one p_2 for the app (HomeWallpaperHelper reads it through o()).
 */
public abstract class a_2 extends WallpaperModuleImpl {
    public p_2 wallpaperPrefs;

    public synchronized p_2 o() {
        if (wallpaperPrefs == null) {
            wallpaperPrefs = new p_2();
        }
        return wallpaperPrefs;
    }
}
