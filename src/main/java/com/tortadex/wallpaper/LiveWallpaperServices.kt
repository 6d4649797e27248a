package com.tortadex.wallpaper

import android.service.wallpaper.WallpaperService

/**
 * The live-effect wallpaper service; isRunning says whether one is alive. Plain stand-in: the engine
 * that would draw the DIY editor's layers is not in the tree, so it runs the platform's empty Engine.
 */
class LiveWallpaperServices : WallpaperService() {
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
