package com.welrovan.theme.store.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.shape.preview.MineFragment
import com.welrovan.theme.store.TabView

/** MineFragment's receiver: the Mine data (wallpapers, favourites) changed, so each built page reloads, the wallpaper page too. */
class MineRegisterReceiver(private val fragment: MineFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        for (page in fragment.tabViews) {
            if (page is TabView) page.refresh()
        }
        fragment.wallpaperRecycler?.loadData()
    }
}
