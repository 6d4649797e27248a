package com.veldedor.launcher;

/** A launcher widget (itemType 5) being dropped; {@code info} holds its kind in appWidgetId. */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo info;
}
