package core

import android.content.Context
import app.wallpaper2.WallpaperApp
import com.android.wallpaper.module.WallpaperUtils2

/**
 * Sets up the picker's module once per process: WallpaperUtils2.getInstance() is the app's
 * WallpaperApp (the sections, the preview fragments, the preferences), made when the first
 * picker screen starts.
 */
object PickerSetup {
    @JvmStatic
    fun init(context: Context) {
        synchronized(WallpaperUtils2) {
            if (WallpaperUtils2.instance == null) {
                WallpaperUtils2.instance = WallpaperApp()
            }
        }
    }
}
