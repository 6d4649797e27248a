/*
 * Handles a custom colour pick: the chosen colour goes into the custom info, and when the option
 * has more than one foreground colour a contrasting second colour is derived and stored at index
 * 1. The option then becomes the controller's only page item, the controller's pagerHelper is
 * swapped for this handler's selection, and a UiTask receives the new and old helpers 100 ms
 * later.
 */
package com.android.customization.model.color;

import android.graphics.Color;
import android.os.Handler;

import androidx.core.graphics.ColorUtils;

import option.CustomizationOption;
import grid.OptionGridHelper;
import app.dispatch.UiTask;

public final class ColorSelectionHandler implements ColorSelectionListener {

    public final ColorSectionController controller;
    public final ColorCustomOption.ColorCustomInfo customInfo;
    public final CustomizationOption customOption;
    public final OptionGridHelper selection;

    public ColorSelectionHandler(ColorSectionController controller, ColorCustomOption.ColorCustomInfo colorCustomInfo, CustomizationOption option, OptionGridHelper selection) {
        this.controller = controller;
        this.customInfo = colorCustomInfo;
        this.customOption = option;
        this.selection = selection;
    }

    @Override
    public final void onColorSelected(int color) {
        customInfo.setColors(new int[]{color});
        CustomizationOption originalOption = customOption;
        if (((ColorCustomOption) originalOption).getForegroundColors().size() > 1) {
            // Derive a contrasting second foreground color from the selected one
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            float saturation = hsv[1];
            // Example: saturation 0.4 becomes 0.7, then 1 - 0.7 = 0.3; saturation 0.8 becomes 0.5,
            // then 0.5. Hue 355 becomes (355 + 10) % 360 = 5.
            hsv[1] = saturation > 0.7f ? saturation - 0.3f : saturation + 0.3f;
            hsv[0] = (hsv[0] + 10.0f) % 360.0f;
            hsv[1] = 1.0f - hsv[1];
            int newColor = Color.HSVToColor(hsv);
            // If the contrast ratio against the pick is below 1.5, value is forced to 0.7 and hue
            // moves another 20 degrees; the result is not checked again.
            if (ColorUtils.calculateContrast(newColor, color) < 1.5d) {
                hsv[2] = 0.7f;
                hsv[0] = (hsv[0] + 20.0f) % 360.0f;
                newColor = Color.HSVToColor(hsv);
            }
            ((ColorCustomOption.ColorCustomInfo) ((ColorCustomOption) originalOption)
                    .getForegroundColors().get(1)).setColors(new int[]{newColor});
        }
        // getPageItems must return a mutable list, since it is cleared and refilled with only this
        // option; the cast requires the option to be a ColorOptionData.
        controller.getPageItems().clear();
        controller.getPageItems().add((ColorOptionData) originalOption);
        OptionGridHelper oldSelection = controller.pagerHelper;
        controller.pagerHelper = selection;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new UiTask(this, selection, 1, oldSelection), 100L);
    }

}
