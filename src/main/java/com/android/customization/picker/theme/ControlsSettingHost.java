package com.android.customization.picker.theme;

/**
 * What recolours the wallpaper preview's surroundings for the wallpaper's colours
 * (WallpaperPreviewer.themeManager: a ThemeOptionColorUpdater).
 */
public interface ControlsSettingHost {
}
