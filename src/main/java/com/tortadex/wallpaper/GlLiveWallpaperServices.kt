package com.tortadex.wallpaper

import android.service.wallpaper.WallpaperService

/**
 * The live-effect wallpaper service; isRunning says whether one is alive. Its engine (the
 * layers and effects of the DIY editor) is the live-effect wallpaper part's.
 */
class GlLiveWallpaperServices : WallpaperService() {
    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    override fun onCreateEngine(): Engine = Engine()

    companion object {
        @JvmField var isRunning = false
    }
}
