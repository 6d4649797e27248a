/*
 * Reacts to each observed wallpaper colour change by setting the controller's dataLoaded flag and
 * then calling applyWallpaperColor. The flag is therefore already set when that call runs.
 */
package com.android.customization.model.color;

import androidx.lifecycle.Observer;

import com.android.wallpaper.util.WallpaperColorWrap;

public final class ColorWrapObserver implements Observer {
    public final ColorSectionController picker;

    public ColorWrapObserver(ColorSectionController colorPickerSectionController) {
        this.picker = colorPickerSectionController;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object wrap) {
        // The value must be a WallpaperColorWrap, or the cast throws.
        WallpaperColorWrap wallpaperColorWrap = (WallpaperColorWrap) wrap;
        this.picker.dataLoaded = true;
        this.picker.applyWallpaperColor();
    }
}
