package com.android.wallpaper.module;

/**
 * The base of the app's module (callers cast WallpaperUtils2.getInstance() to it); a_2 and
 * WallpaperApp build on it.
 */
public abstract class WallpaperModuleImpl implements WallpaperModule {
    public n_2 wallpaperInfoFactory;

    /** The one factory of the current wallpapers' infos. */
    public synchronized n_2 getWallpaperInfoFactory(android.content.Context context) {
        if (wallpaperInfoFactory == null) {
            wallpaperInfoFactory = new n_2(context);
        }
        return wallpaperInfoFactory;
    }

    public WallpaperSetter wallpaperSetter;

    /** The one setter of the device's wallpapers, on the picker's preferences. */
    public synchronized WallpaperSetter getWallpaperSetter(android.content.Context context) {
        if (wallpaperSetter == null) {
            wallpaperSetter = new WallpaperSetter(context, getPreferences(context));
        }
        return wallpaperSetter;
    }
}
