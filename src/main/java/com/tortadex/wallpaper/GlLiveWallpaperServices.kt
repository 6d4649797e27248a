package com.tortadex.wallpaper

import android.service.wallpaper.WallpaperService
import app.game.listeners.MultiApplicationListener
import app.ui.callbacks.EffectSceneRenderer

/**
 * The live-effect wallpaper service; isRunning says whether one is alive. Plain stand-in: the engine
 * that would draw the DIY editor's layers is not in the tree, so it runs the platform's empty Engine.
 */
class GlLiveWallpaperServices : WallpaperService() {
    /** The engine's effect panel (parallax sensitivity and items; DispatchReceiver kind 2); null until the engine sets it. */
    @JvmField var effectPanel: EffectSceneRenderer? = null
    /** The engine's screen queue (the parallax wallpaper shown now and before; DispatchReceiver kind 2). */
    @JvmField var parallaxQueue: MultiApplicationListener? = null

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
