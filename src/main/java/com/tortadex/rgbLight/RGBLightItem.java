package com.tortadex.rgbLight;

import android.content.Context;

import com.tortadex.JalraRoItem;

/**
 * The edge RGB light (marquee border) effect: its colours and border shape. With usePreferences the
 * border takes the user's marquee settings instead of these values; the values start as those
 * settings' defaults.
 */
public class RGBLightItem extends JalraRoItem {
    public boolean usePreferences;
    public int[] colors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    public int borderWidth = 10;
    public int borderType;
    /** Milliseconds of one turn of the colours. */
    public int cycleTime = 2500;
    public int topRadius = 30;
    public int bottomRadius = 30;
    public boolean notchEnabled;
    public int notchTopWidth = 300;
    public int notchBottomWidth = 300;
    public int notchHeight = 100;
    public int notchTopRadius = 50;
    public int notchBottomRadius = 50;

    public int[] getColors(Context context) {
        return colors;
    }
}
