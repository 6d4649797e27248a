package com.veldedor.launcher;

import android.appwidget.AppWidgetProviderInfo;

/** An app widget provider as the launcher's widget cache holds it. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
}
