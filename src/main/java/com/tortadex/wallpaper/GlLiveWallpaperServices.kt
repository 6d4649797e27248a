package com.tortadex.wallpaper

import android.service.wallpaper.WallpaperService
import app.game.listeners.MultiApplicationListener
import app.ui.callbacks.EffectRenderer3

/**
 * The live-effect wallpaper service; isRunning says whether one is alive. Its engine (the
 * layers and effects of the DIY editor) is the live-effect wallpaper part's.
 */
class GlLiveWallpaperServices : WallpaperService() {
    /** The engine's effect panel (parallax sensitivity and items; DispatchReceiver kind 2); null until the engine sets it. */
    @JvmField var effectPanel: EffectRenderer3? = null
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
