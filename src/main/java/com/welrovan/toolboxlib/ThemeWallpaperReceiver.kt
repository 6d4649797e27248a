package com.welrovan.toolboxlib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by ToolboxActivity for "theme_wallpaper_items_change", which is sent once the
 * suggested themes and wallpapers are loaded: the panels are refilled from the shared lists.
 */
class ThemeWallpaperReceiver(val activity: ToolboxActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.initThemeWallpaperData()
    }
}
