package com.veldedor.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import com.veldedor.launcher.setting.data.SettingData;

/** Grid and icon sizes of the desktop for one screen size. */
public class DeviceProfile {
    public float numColumns;
    public float numRows;
    public int numHotseatIcons;
    public int folderNumColumns = 3;
    public final boolean isTablet;
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int allAppsIconSizePx;
    public final int allAppsIconTextSizePx;
    public final int desktopPaddingX;
    public final int desktopPaddingY;
    public int allAppsPortraitGridNumRows;
    public int allAppsPortraitGridNumCols;
    public int allAppsLandscapeGridNumRows;
    public int allAppsLandscapeGridNumCols;
    public int availableWidthPx;
    public int availableHeightPx;
    /** The drawer has no search bar above its pages. */
    public int searchBarHeightPx;
    public final int edgeMarginPx;
    public final int widthPx;
    public final int heightPx;

    public DeviceProfile(Context context, int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // The desktop grid is the one chosen in the desktop settings; the dock has a cell per column.
        numColumns = SettingData.getDesktopGridColumn(context);
        numRows = SettingData.getDesktopGridRow(context);
        numHotseatIcons = (int) numColumns;
        // The desktop's icons and labels take the desktop settings' sizes, the drawer's the drawer settings' (its icon
        // size for the orientation the grid is built in; in landscape times the item scale of its grid).
        int plainIconSizePx = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        float plainTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        iconSizePx = (int) (plainIconSizePx * SettingData.getDesktopIconScale(context));
        iconTextSizePx = (int) (plainTextSizePx * SettingData.getDesktopTextSize(context));
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        allAppsIconSizePx = (int) (plainIconSizePx * (landscape ? SettingData.getDrawerIconScaleLand(context)
                * SettingData.getDrawerItemScaleSizeLand(context) : SettingData.getDrawerIconScalePort(context)));
        allAppsIconTextSizePx = (int) (plainTextSizePx * SettingData.getDrawerTextSize(context));
        edgeMarginPx = dp(context, 8);
        // The desktop margins, Small, Medium or Large, pad the pages by none, two or four edge margins.
        desktopPaddingX = 2 * edgeMarginPx * SettingData.getDesktopHorizontalMargin(context);
        desktopPaddingY = 2 * edgeMarginPx * SettingData.getDesktopVerticalMargin(context);
        // The drawer's own grids, as the drawer settings choose them.
        allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(context);
        allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(context);
        allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(context);
        allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(context);
        // the screen held upright, which the portrait drawer grid's cells are measured on in either orientation
        availableWidthPx = Math.min(widthPx, heightPx);
        availableHeightPx = Math.max(widthPx, heightPx);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
