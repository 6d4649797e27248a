package com.veldedor.launcher;

import android.content.ContentValues;

/**
 * A widget on the desktop. For the launcher's own widgets (itemType 5) appWidgetId is the widget's
 * kind (8015 to 8104), which LauncherKKWidgetHost turns into a view and a preview; the row's id
 * tells two widgets of one kind apart. For an app widget (itemType 4) it is the host's id.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    /** The smallest width the widget's provider asks for, in pixels. */
    public int minWidth;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
