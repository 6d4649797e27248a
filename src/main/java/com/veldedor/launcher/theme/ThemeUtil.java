package com.veldedor.launcher.theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Theme helpers: the colours of the theme a screen runs under. */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    /** The theme's colorPrimary (the action bar colour), or black when the theme gives none. */
    public static int getColorPrimary(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        try {
            return a.getColor(0, 0xff000000);
        } finally {
            a.recycle();
        }
    }
}
