package com.android.wallpaper.module;

import android.content.Context;

import styles.MaxCountWidgetStyle;
import styles.WidgetStyle;

/**
 * The free-style templates by number: 0 rings 4 to 12 apps (in 4 steps), 1 is a grid of 4 or 8 apps.
 * An unknown number gives null.
 */
public final class WidgetStyleFactory {
    private WidgetStyleFactory() {
    }

    public static WidgetStyle create(Context context, int style) {
        switch (style) {
            case 0:
                return new WidgetStyle(0, 4, 12, 4);
            case 1:
                return new MaxCountWidgetStyle(1, 4, 8);
            default:
                return null;
        }
    }
}
