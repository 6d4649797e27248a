package com.veldedor.launcher.util;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

/**
 * The wallpaper's palette, which the workspace computes when the wallpaper changes, and whether it is very
 * light or very dark; the launcher picks its label, indicator and weather icon colours from that.
 */
public final class AutoChangeColorUtil {
    /** The palette of the current wallpaper; null until the workspace has read it. */
    public static Palette mWallpaperPalette;

    private static final double SUPER_LIGHT = 0.75;
    private static final double SUPER_DARK = 0.15;

    private AutoChangeColorUtil() {
    }

    /** True when the palette's most common colour is very light, so dark text reads on it. */
    public static boolean isSuperLight(Palette palette) {
        Palette.Swatch swatch = palette.getDominantSwatch();
        return swatch != null && ColorUtils.calculateLuminance(swatch.getRgb()) >= SUPER_LIGHT;
    }

    /** True when the palette's most common colour is very dark. */
    public static boolean isSuperDark(Palette palette) {
        Palette.Swatch swatch = palette.getDominantSwatch();
        return swatch != null && ColorUtils.calculateLuminance(swatch.getRgb()) <= SUPER_DARK;
    }
}
