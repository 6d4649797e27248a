package tasks

import android.app.WallpaperManager
import android.content.Context
import android.graphics.BitmapFactory
import kotlin.coroutines.Continuation

/**
 * Sets the image file at path as the home wallpaper (the theme preview's apply runs it on
 * Dispatchers.IO for the wallpaper.jpg that a theme ships). A file that does not decode leaves
 * the wallpaper as it is.
 */
class ApplyWallpaperTask(val context: Context, val path: String, val completion: Continuation<*>?) {

    fun invokeSuspend(result: Any): Any {
        val bitmap = BitmapFactory.decodeFile(path) ?: return Unit
        WallpaperManager.getInstance(context).setBitmap(bitmap)
        return Unit
    }
}
