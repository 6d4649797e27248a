package com.veldedor.launcher.mode;

import android.appwidget.AppWidgetProviderInfo;

import com.veldedor.launcher.LauncherAppWidgetInfo;

/**
 * One entry of the widget list: an app widget provider ({@code widgetInfo}) or one of the launcher's
 * own widgets ({@code launcherWidgetInfo}, whose appWidgetId is its kind), with its label and size in cells.
 */
public class WidgetItem {
    public final AppWidgetProviderInfo widgetInfo;
    public final LauncherAppWidgetInfo launcherWidgetInfo;
    public final CharSequence label;
    public final int spanX;
    public final int spanY;

    public WidgetItem(AppWidgetProviderInfo widgetInfo, CharSequence label, int spanX, int spanY) {
        this.widgetInfo = widgetInfo;
        this.launcherWidgetInfo = null;
        this.label = label;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public WidgetItem(LauncherAppWidgetInfo launcherWidgetInfo) {
        this.widgetInfo = null;
        this.launcherWidgetInfo = launcherWidgetInfo;
        this.label = launcherWidgetInfo.title;
        this.spanX = launcherWidgetInfo.spanX;
        this.spanY = launcherWidgetInfo.spanY;
    }
}
