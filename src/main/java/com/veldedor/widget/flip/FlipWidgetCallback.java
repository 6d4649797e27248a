package com.veldedor.widget.flip;

import com.veldedor.launcher.mode.WidgetItem;

/**
 * The flip widget sheet's selection listener: a widget picked in its panel of widgets to add (FlipWidgetContainer).
 */
public interface FlipWidgetCallback {
    void onWidgetSelected(WidgetItem item);
}
