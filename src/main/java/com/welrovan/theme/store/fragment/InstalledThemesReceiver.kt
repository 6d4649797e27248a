package com.welrovan.theme.store.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.shape.preview.ThemeListFragment

/** ThemeListFragment's receiver: a theme was installed or removed, so the feed loads again (its installed marks change). */
class InstalledThemesReceiver(private val fragment: ThemeListFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fragment.themeFeedView.refresh()
    }
}
