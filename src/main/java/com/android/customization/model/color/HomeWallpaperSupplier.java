package com.android.customization.model.color;

import java.util.function.Supplier;

public final class HomeWallpaperSupplier implements Supplier {
    public final ColorSectionController picker;

    public HomeWallpaperSupplier(ColorSectionController colorPickerSectionController) {
        this.picker = colorPickerSectionController;
    }

    @Override
    public final Object get() {
        DeferredAction deferredAction = this.picker.repository;
        // When this check passes, options are reloaded into the repository before the first one is
        // read.
        if (com.bumptech.glide.d.isCollectionEmpty(deferredAction.options)) {
            deferredAction.setOptions(deferredAction.loadOptions());
        }
        // Yields 1 only when the first option's source is "preset". An empty list is treated as
        // "home_wallpaper" and yields 0.
        return "preset".equals(deferredAction.options.size() > 0 ? ((PresetItem) deferredAction.options.get(0)).source : "home_wallpaper") ? 1 : 0;
    }
}
