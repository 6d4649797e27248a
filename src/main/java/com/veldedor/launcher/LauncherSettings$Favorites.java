/*
 * Builds the content URIs used to reach the launcher's favorites table through its settings
 * provider. The table name comes from LauncherProvider.TABLE_FAVORITES, and init switches it
 * between a desktop-only table and the normal one based on LauncherApplication.DISABLE_ALL_APPS.
 * The two URIs differ only in the notify query flag.
 */
package com.veldedor.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class LauncherSettings$Favorites implements BaseColumns {
    static Uri CONTENT_URI_NO_NOTIFICATION;
    public static Uri CONTENT_URI;

    static {
        // Uses whatever table name LauncherProvider holds when this class loads, which is why init
        // has to rebuild both URIs later.
        CONTENT_URI = Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_FAVORITES + "?notify=true");
        Uri.parse("content://com.android.launcher2.settings/" + LauncherProvider.TABLE_FAVORITES + "?notify=true");
        CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_FAVORITES + "?notify=false");
    }

    public static Uri getContentUri(long id) {
        return Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_FAVORITES + "/" + id + "?notify=false");
    }

    public static void init() {
        String name;
        if (LauncherApplication.DISABLE_ALL_APPS) {
            name = "desktop_favorites";
        } else {
            name = "favorites";
        }
        // The table name must be set before the URIs are rebuilt, since both are formed from it.
        LauncherProvider.TABLE_FAVORITES = name;
        CONTENT_URI = Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_FAVORITES + "?notify=true");
        CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://com.veldedor.launcher.settings/" + LauncherProvider.TABLE_FAVORITES + "?notify=false");
    }
}
