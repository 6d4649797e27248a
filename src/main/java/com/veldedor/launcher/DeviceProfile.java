package com.veldedor.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/** Grid and icon sizes of the desktop for one screen size. */
public class DeviceProfile {
    public float numColumns = 4;
    public float numRows = 5;
    public int numHotseatIcons = 4;
    public int folderNumColumns = 3;
    public final boolean isTablet;
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int edgeMarginPx;
    public final int widthPx;
    public final int heightPx;

    public DeviceProfile(Context context, int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isTablet) {
            numColumns = 6;
            numRows = 5;
            numHotseatIcons = 6;
            folderNumColumns = 4;
        }
        iconSizePx = dp(context, 48);
        iconTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        edgeMarginPx = dp(context, 8);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
