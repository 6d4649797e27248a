package com.android.wallpaper.module;

/**
 * The base of the app's module (callers cast WallpaperUtils2.getInstance() to it); a_2 and
 * WallpaperApp build on it.
 */
public abstract class WallpaperModuleImpl implements WallpaperModule {
}
