package com.android.customization.model.color;

import java.util.function.Supplier;

/**
 * The colour section's page when no tab position was saved: the page that holds the first
 * selected option (page 0 shows colorList, page 1 sectionList, as ColorSectionAdapter binds them).
 */
public final class DefaultPositionSupplier implements Supplier<Integer> {
    public final ColorSectionController controller;

    public DefaultPositionSupplier(ColorSectionController controller) {
        this.controller = controller;
    }

    @Override
    public Integer get() {
        if (!controller.getPageItems().isEmpty() && controller.getSectionList().contains(controller.getPageItems().get(0))) {
            return 1;
        }
        return 0;
    }
}
