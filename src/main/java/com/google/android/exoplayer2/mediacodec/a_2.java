package com.google.android.exoplayer2.mediacodec;

import com.veldedor.launcher.ItemInfo;
import com.veldedor.launcher.LauncherAppWidgetInfo;

import java.util.ArrayList;

/** Outlined helpers of the built-in widgets: the widget list's entries and the month grids' cells. */
public final class a_2 {
    private a_2() {
    }

    /** Adds the previous entry to the widget list and starts the next one, of the given kind and item type. */
    public static LauncherAppWidgetInfo t(ArrayList<ItemInfo> list, LauncherAppWidgetInfo previous, int kind, int itemType) {
        list.add(previous);
        return new LauncherAppWidgetInfo(kind, itemType);
    }

    /** (a + b) * c + d: the cells of a month grid, its weeks times seven plus the header row. */
    public static int o(int a, int b, int c, int d) {
        return (a + b) * c + d;
    }
}
