/*
 * Keeps the content URI for the workspace screens table and, through init, picks the desktop-only
 * table or the normal one from LauncherApplication.DISABLE_ALL_APPS, rebuilding the URI.
 */
package com.veldedor.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

abstract class LauncherSettings$WorkspaceScreens implements BaseColumns {
    static Uri CONTENT_URI = Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_WORKSPACE_SCREENS + "?notify=true");

    public static void init() {
        String name;
        if (LauncherApplication.DISABLE_ALL_APPS) {
            name = "desktop_workspaceScreens";
        } else {
            name = "workspaceScreens";
        }
        // Set first so that the URI on the next line points at the newly chosen table.
        LauncherProvider.TABLE_WORKSPACE_SCREENS = name;
        CONTENT_URI = Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_WORKSPACE_SCREENS + "?notify=true");
    }
}
