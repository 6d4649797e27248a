package compat;

import android.view.WindowManager;

/** Window cutout settings that need API 28. */
public final class LayoutParamsHelper {
    /** Lets the window draw into the display cutout on the short edges. */
    public static void setShortEdgesMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
