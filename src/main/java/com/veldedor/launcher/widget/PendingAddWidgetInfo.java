package com.veldedor.launcher.widget;

import android.content.Context;

import com.veldedor.launcher.LauncherAppWidgetInfo;
import com.veldedor.launcher.LauncherAppWidgetProviderInfo;
import com.veldedor.launcher.PendingAddItemInfo;

/**
 * An app widget (itemType 4) being dropped from a provider; the launcher binds it and then fills
 * {@code widgetInfo}, the widget as the workspace keeps it.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetProviderInfo info;
    public LauncherAppWidgetInfo widgetInfo;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.itemType = 4;
        this.info = info;
        this.componentName = info.provider;
    }
}
