package com.android.wallpaper.module;

/**
 * The module's wallpaper-preferences handle that a_2.o() keeps; HomeWallpaperHelper only checks
 * that it is there.
 */
public final class p_2 {
}
