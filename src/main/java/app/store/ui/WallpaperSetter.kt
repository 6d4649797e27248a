/*
 * Runs as a coroutine body that sets the device wallpaper from a file path, falling back to the
 * activity's in-memory bitmap. The chosen bitmap is cropped to a size suggested from the resources
 * and window manager, then applied. The suggested dimensions are then saved for this path and in
 * general, and the crop is handed to the blur task before it loads. It returns null when no bitmap
 * is available and Unit otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.store.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.WindowManager
import app.blur.BlurWallpaperTask
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.util.WallpaperUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class WallpaperSetter(
    val activity: ThemePreviewActivity,
    val path: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WallpaperSetter(activity, path, completion as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Unlike a Unit-only invoke, this passes on the body's null or Unit result.
        return (create(o as CoroutineScope, o1 as Continuation<*>) as WallpaperSetter).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        o.throwOnFailure()
        var bitmap: Bitmap? = null

        // The file is decoded only when both the activity's fileRoot and the path exist; decode
        // errors, including running out of memory, leave bitmap null.
        if (activity.fileRoot.exists() && File(path).exists()) {
            try {
                bitmap = BitmapFactory.decodeFile(path)
            } catch (oomError: OutOfMemoryError) {
            } catch (e: Exception) {
            }
        }
        
        if (bitmap == null) {
            bitmap = activity.wallpaperBitmap
        }
        
        // With neither the file nor the activity's bitmap available, nothing is set or saved.
        if (bitmap == null) {
            return null
        }
        
        val resources = activity.getResources()
        val windowManager = activity.getSystemService("window") as WindowManager
        val suggest = WallpaperUtils.getWallpaperSuggest(resources, windowManager)
        // The same cropped bitmap is used both for the wallpaper and for the blur task.
        val cropBitmap = WallpaperUtils.cropWallpaperBitmap(bitmap, suggest, null)
        WallpaperUtils.realSetWallpaper(activity, cropBitmap, suggest)
        WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, path, suggest)
        WallpaperUtils.saveSuggestWallpaperDimension(activity)
        BlurWallpaperTask.getInstance(activity).apply {
            // pendingBitmap is assigned before load() is called.
            pendingBitmap = cropBitmap
            load()
        }
        return Unit
    }
}
