package com.veldedor.launcher.widget;

import android.content.Context;

import com.veldedor.launcher.LauncherAppWidgetInfo;
import com.veldedor.launcher.LauncherAppWidgetProviderInfo;
import com.veldedor.launcher.PendingAddItemInfo;

/**
 * An app widget (itemType 4) being dropped from a provider; the launcher binds it and then fills
 * {@code widgetInfo}, the widget as the workspace keeps it. A launcher widget (itemType 5) being dropped
 * from the widget list holds its list entry there.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetProviderInfo info;
    public LauncherAppWidgetInfo widgetInfo;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.itemType = 4;
        this.info = info;
        this.componentName = info.provider;
    }

    /** A launcher widget (itemType 5) of the widget list, widgetInfo its entry (the kind in appWidgetId, its spans). */
    public PendingAddWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        this.itemType = 5;
        this.info = null;
        this.widgetInfo = widgetInfo;
        this.spanX = widgetInfo.spanX;
        this.spanY = widgetInfo.spanY;
        this.minSpanX = widgetInfo.minSpanX;
        this.minSpanY = widgetInfo.minSpanY;
    }
}
