package com.welrovan.theme.store.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.shape.preview.WallpaperListFragment

/** WallpaperListFragment's receiver: the online wallpaper catalogue is in, so the feed loads it. */
class OnlineWallpaperReceiver(private val fragment: WallpaperListFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fragment.wallpaperFeedView.refresh()
        fragment.needsRefresh = false
    }
}
