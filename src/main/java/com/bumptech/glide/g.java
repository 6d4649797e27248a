package com.bumptech.glide;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * The app's own helpers that R8 moved into Glide's package: the stored style of each compose
 * widget, the platform check for hardware bitmaps and canvases, and a short toast.
 */
public final class g {
    private static final String WIDGET_PREFS = "widget_cfg_pref_name";

    private g() {
    }

    /** Stores the style (its config name, e.g. "internal_md_widget_1_1") of a compose widget. */
    public static void B(Context context, int widgetId, String type) {
        context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE).edit()
                .putString("pref_widget_type" + widgetId, type).apply();
    }

    /** The stored style of a compose widget, or "" when none is stored yet. */
    public static String t(Context context, int widgetId) {
        return context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE)
                .getString("pref_widget_type" + widgetId, "");
    }

    /** Hardware canvases and bitmaps (SurfaceHolder.lockHardwareCanvas, Bitmap.Config.HARDWARE): API 26. */
    public static boolean v() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** A short toast of the string; the caller shows it. */
    public static Toast z(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
