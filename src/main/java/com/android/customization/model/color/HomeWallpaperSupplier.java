/*
 * Answers 1 when the first applied colour setting comes from a preset and 0 otherwise. It loads
 * the stored settings first when the isCollectionEmpty check on appliedSettings holds.
 */
package com.android.customization.model.color;

import java.util.function.Supplier;

public final class HomeWallpaperSupplier implements Supplier<Integer> {
    public final ColorSectionController picker;

    public HomeWallpaperSupplier(ColorSectionController colorPickerSectionController) {
        this.picker = colorPickerSectionController;
    }

    @Override
    public final Integer get() {
        ColorCustomizationModel deferredAction = this.picker.getRepository();
        if (com.bumptech.glide.d.isCollectionEmpty(deferredAction.appliedSettings)) {
            deferredAction.parseSettings(deferredAction.loadStoredSettings());
        }
        // An empty list falls back to home_wallpaper, which yields 0.
        return "preset".equals(deferredAction.appliedSettings.size() > 0 ? deferredAction.appliedSettings.get(0).source : "home_wallpaper") ? 1 : 0;
    }
}
