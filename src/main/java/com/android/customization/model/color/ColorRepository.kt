package com.android.customization.model.color

import android.content.Context
import com.android.wallpaper.util.WallpaperColorWrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The wallpaper colours that the colour section applies: the last wallpaper colours handed in
 * (colorList) and the scope that the apply job runs in, on the main thread.
 */
class ColorRepository(val context: Context, val packageName: String) {
    var colorList: WallpaperColorWrap? = null
    var wallpaperHolder: Any? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
