/*
 * Carries out one of several UI, wallpaper, notification and progress jobs on a posted thread,
 * chosen by an integer kind and applied to a single untyped target. The run method only casts the
 * target and forwards it to a helper or to one call on that object, so each kind fixes the target
 * type it needs. The blur-wallpaper path is the longest: it resolves a source bitmap under the
 * task's lock, fits it to the display, blurs it and hands the result to the task's update
 * runnable. A save thread runs only when the bitmap came from a real wallpaper. Other helpers
 * refresh workspace icons, replay badge notifications, report download progress or finish a video
 * clip screen.
 */
package app.dispatch

import android.app.Activity
import android.app.WallpaperManager
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.android.customization.model.mode.DarkModeSectionController
import com.android.wallpaper.module.WallpaperBitmapTask
import com.android.wallpaper.util.WallpaperColorWrap
import com.videoclip.VideoClipActivity
import com.veldedor.launcher.BubbleTextView
import com.veldedor.launcher.FolderIcon
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.LauncherAppState
import com.veldedor.launcher.ShortcutInfo
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService
import com.veldedor.slidingmenu.BaseActivity
import app.ui.ViewBinder
import app.blur.BlurWallpaperTask
import app.widget2.CalendarWidgetModel
import app.flags.DateChangeListener
import app.flags.DeviceFlags
import app.image.ProgressListener
import app.image.ProgressRegistry
import app.image.ProgressSource
import java.io.File
import java.io.FileInputStream
import com.veldedor.launcher.R

/**
 * Holds the target and a kind code; the kind must match the target's real type, or the cast in run
 * throws ClassCastException.
 */
class SwitchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    /**
     * Any kind outside 0 through 21 falls to the else branch, so unknown codes are treated as a
     * BaseActivity wallpaper-color refresh.
     */
    override fun run() {
        when (kind) {
            // The adapter is nullable, so the refresh is skipped when it has not been created yet.
            0 -> { val t = target as AdapterHost; t.dayAdapter?.notifyDataSetChanged() }
            1 -> (target as Toolbar).invalidateMenu()
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {}
            8 -> runEditIconPreview(target as ColorIconEditBottomDialogFragment)
            9 -> { val t = target as CalendarWidgetModel; t.eventAdapter?.notifyDataSetChanged() }
            10 -> {}
            // Passes four fresh empty lists, so the launcher's add-apps binding runs with nothing
            // to add.
            11 -> (target as Launcher).bindAppsAdded(ArrayList(), ArrayList(), ArrayList(), ArrayList())
            12 -> loadBlurWallpaper(target as BlurWallpaperTask)
            13 -> repostActiveNotifications(target as ShowBadgeListenerService)
            14 -> (target as ViewBinder).bind()
            15 -> {
                val controller = target as DarkModeSectionController
                val context = controller.context
                // The receiver is unregistered only when both the context and the receiver exist;
                // if either is null, nothing happens.
                if (context != null) {
                    val receiver = controller.powerSaveReceiver
                    if (receiver != null) {
                        context.unregisterReceiver(receiver)
                    }
                }
            }
            16 -> {}
            17 -> {}
            18 -> updateDownloadProgress(target as ProgressSource)
            19 -> finishVideoClip(target as VideoClipActivity)
            20 -> {}
            21 -> (target as DateChangeListener).onDateChange()
            else -> updateWallpaperColors(target as BaseActivity)
        }
    }

    /**
     * Recomputes the shared wallpaper colors and then asks the icon cache to refresh its color
     * adapter, which runs even when no drawable was available.
     */
    private fun updateWallpaperColors(t: BaseActivity) {
        val isSideBar = BaseActivity.isSideBar
        val wallpaperManager = WallpaperManager.getInstance(t)
        val wallpaperDrawable = wallpaperManager.drawable
        // A null system wallpaper drawable leaves the previous systemColors value untouched.
        if (wallpaperDrawable != null) {
            WallpaperColorWrap.systemColors = WallpaperColorWrap.extractColor(wallpaperDrawable)
        }
        // lockColors is only updated on Nougat and later, and only when the second lookup returns
        // a drawable.
        if (Utilities.ATLEAST_NOUGAT) {
            val wallpaperDrawable2 =
                com.google.android.material.search.n_2.g(WallpaperManager.getInstance(t))
            if (wallpaperDrawable2 != null) {
                WallpaperColorWrap.lockColors = WallpaperColorWrap.extractColor(wallpaperDrawable2)
            }
        }
        LauncherAppState.getInstance(t).iconCache.updateColorAdapter()
    }

    /**
     * Re-applies icons to every workspace shortcut and folder item, then refreshes the all-apps
     * view last so it picks up the same changes.
     */
    private fun runEditIconPreview(fragment: ColorIconEditBottomDialogFragment) {
        for (layout in fragment.launcher.mWorkspace.allShortcutAndWidgetContainers) {
            val count = layout.childCount
            for (i in 0 until count) {
                val child = layout.getChildAt(i)
                if (child is BubbleTextView) {
                    // Each BubbleTextView on the workspace must carry a ShortcutInfo tag,
                    // otherwise the cast throws; these icons use the model's icon cache.
                    val shortcut = child.tag as ShortcutInfo
                    child.applyFromShortcutInfo(
                        shortcut,
                        fragment.launcher.model.mIconCache
                    )
                } else if (child is FolderIcon) {
                    // Folder contents are handled separately because their icons live inside the
                    // folder, not in the workspace container.
                    val debounce = child.folder
                    if (debounce != null) {
                        val itemsInReadingOrder = debounce.itemsInReadingOrder
                        if (itemsInReadingOrder != null) {
                            for (next in itemsInReadingOrder) {
                                val item = next as BubbleTextView
                                // Items inside folders are rebuilt from fragment.selectedCache,
                                // which must be non-null here or the assertion throws.
                                item.applyFromShortcutInfo(
                                    item.tag as ShortcutInfo,
                                    fragment.selectedCache!!
                                )
                            }
                        }
                    }
                    // The preview background is redrawn only when the folder has info attached;
                    // onItemsChanged still runs either way.
                    val folderInfo = child.mInfo
                    if (folderInfo != null) {
                        child.setPreviewBackground(folderInfo, false)
                    }
                    child.onItemsChanged()
                }
            }
        }
        fragment.launcher.refreshAllAppsView()
    }

    /**
     * Replays each currently active notification through onNotificationPosted so badge state is
     * rebuilt from the live list.
     */
    private fun repostActiveNotifications(t: ShowBadgeListenerService) {
        val myService = ShowBadgeListenerService.myService
        // Any exception ends the loop at once and is swallowed, so notifications after the failing
        // one are not replayed.
        try {
            t.activeNotifications?.let { activeNotifications ->
                for (statusBarNotification in activeNotifications) {
                    t.onNotificationPosted(statusBarNotification)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Produces the blurred wallpaper for the task and notifies its update runnable; every
     * Throwable is swallowed, so a failure leaves blurBitmap in whatever state it had reached.
     */
    private fun loadBlurWallpaper(t: BlurWallpaperTask) {
        try {
            val maybeActivity = t.context
            // Only an Activity context can use runOnUiThread; any other context falls back to the
            // task's handler, and nothing is posted if that handler is null.
            val activity: Activity? = if (maybeActivity is Activity) {
                maybeActivity
            } else {
                null
            }

            // stays true when only the default image could be loaded, which is not saved
            var skipSave = true
            // Bitmap selection and blurring run under the task's own lock, so two loads on the
            // same task cannot interleave their writes to blurBitmap, maskBitmap or the shared
            // path and canvas.
            val blurredBitmap = synchronized(t) {
                // A pending bitmap skips every wallpaper lookup and is always eligible for saving.
                var wallpaperBitmap = t.pendingBitmap
                if (wallpaperBitmap == null) {
                    val wallpaperManager = t.wallpaperManager
                    val isLiveWallpaper = wallpaperManager != null && wallpaperManager.wallpaperInfo != null

                    var cacheWallpaperBitmap: Bitmap? =
                        try {
                            // A readable file named blur in the app's image directory is used
                            // directly as the result; a read error is logged and treated as no
                            // cache.
                            val cacheDir = ContextWrapper(t.context).getDir("image", 0)
                            val blurFile = File(cacheDir, "blur")
                            if (blurFile.exists()) {
                                FileInputStream(blurFile).use { BitmapFactory.decodeStream(it) }
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                    // A live wallpaper, the default-wallpaper flag or an existing cache file all
                    // take this shortcut, which never calls blur.
                    if (isLiveWallpaper || DeviceFlags.useDefaultWallpaper || cacheWallpaperBitmap != null) {
                        if (cacheWallpaperBitmap == null) {
                            cacheWallpaperBitmap =
                                BitmapFactory.decodeResource(
                                    t.context.resources,
                                    R.drawable.default_wallpaper
                                )
                            val defaultDisplay =
                                (t.context.getSystemService("window") as WindowManager).defaultDisplay
                            if (DeviceFlags.useRealMetrics) {
                                defaultDisplay.getRealMetrics(t.displayMetrics)
                            } else {
                                defaultDisplay.getMetrics(t.displayMetrics)
                            }
                            val displaymetrics = t.displayMetrics
                            val displayMetricsWidth = displaymetrics.widthPixels
                            val displayMetricsHeight = displaymetrics.heightPixels
                            // Same fit-to-screen rule as the main path below: each ratio is
                            // nonzero only when the screen exceeds the bitmap on that axis.
                            val widthRatio =
                                if (displayMetricsWidth > cacheWallpaperBitmap!!.width) displayMetricsWidth.toFloat() / cacheWallpaperBitmap.width.toFloat() else 0.0f
                            val heightRatio =
                                if (displayMetricsHeight > cacheWallpaperBitmap.height) displayMetricsHeight.toFloat() / cacheWallpaperBitmap.height.toFloat() else 0.0f
                            val maxRatio =
                                Math.max(widthRatio, heightRatio)
                            if (maxRatio > 0.0f) {
                                val referenceWidth =
                                    (cacheWallpaperBitmap.width.toFloat() * maxRatio).toInt()
                                val referenceHeight =
                                    (cacheWallpaperBitmap.height.toFloat() * maxRatio).toInt()
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    cacheWallpaperBitmap,
                                    referenceWidth,
                                    referenceHeight,
                                    false
                                )
                                val screenBitmap = Bitmap.createBitmap(
                                    displayMetricsWidth,
                                    displayMetricsHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas()
                                canvas.setBitmap(screenBitmap)
                                val paint = Paint(3)
                                if (widthRatio > heightRatio) {
                                    val top =
                                        (displayMetricsHeight - referenceHeight) * 0.5f
                                    canvas.drawBitmap(scaledBitmap, 0.0f, top, paint)
                                } else {
                                    val start =
                                        (displayMetricsWidth - referenceWidth) * 0.5f
                                    canvas.drawBitmap(scaledBitmap, start, 0.0f, paint)
                                }
                                cacheWallpaperBitmap = screenBitmap
                            }
                        }
                        // The cached or default bitmap becomes the result as it is, without
                        // blurring.
                        t.blurBitmap = cacheWallpaperBitmap
                        try {
                            if (activity != null) {
                                activity.runOnUiThread(t.updateRunnable)
                            } else {
                                t.handler?.post(t.updateRunnable)
                            }
                        } catch (e: Throwable) {
                            // ignore
                        }
                        // This return exits the whole method from inside the inline synchronized
                        // block, so the save step and the final update post below never run for
                        // this path.
                        return
                    }

                    // Clamps the radius into 3..25, so 40 becomes 25 and 1 becomes 3.
                    t.blurRadius = Math.max(3, Math.min(t.blurRadius, 25))
                    // Only a BitmapDrawable wallpaper can be read here; any other drawable type or
                    // a failure falls back to the bundled default image, and skipSave stays true.
                    try {
                        wallpaperBitmap =
                            (t.wallpaperManager.drawable as BitmapDrawable).bitmap
                        skipSave = false
                    } catch (e: Exception) {
                        wallpaperBitmap =
                            BitmapFactory.decodeResource(
                                t.context.resources,
                                R.drawable.default_wallpaper
                            )
                    }
                } else {
                    skipSave = false
                }

                // Display metrics are refreshed into the task's shared DisplayMetrics each run,
                // with real metrics used when the device flag asks for them.
                val defaultDisplay =
                    (t.context.getSystemService("window") as WindowManager).defaultDisplay
                if (DeviceFlags.useRealMetrics) {
                    defaultDisplay.getRealMetrics(t.displayMetrics)
                } else {
                    defaultDisplay.getMetrics(t.displayMetrics)
                }
                val displaymetrics = t.displayMetrics
                val displayMetricsWidth = displaymetrics.widthPixels
                val displayMetricsHeight = displaymetrics.heightPixels

                // Example: screen 1080x2400 and bitmap 1000x2000 give widthRatio 1.08 and
                // heightRatio 1.2; a bitmap larger than the screen on both axes gives 0 and 0 and
                // is left unscaled.
                val widthRatio =
                    if (displayMetricsWidth > wallpaperBitmap.width) displayMetricsWidth.toFloat() / wallpaperBitmap.width.toFloat() else 0.0f
                val heightRatio =
                    if (displayMetricsHeight > wallpaperBitmap.height) displayMetricsHeight.toFloat() / wallpaperBitmap.height.toFloat() else 0.0f
                val maxRatio =
                    Math.max(widthRatio, heightRatio)
                // With maxRatio 1.2 the bitmap scales to 1200x2400; since widthRatio is not
                // greater, it is drawn at x = (1080 - 1200) * 0.5 = -60, centred and cropped 60
                // pixels each side.
                if (maxRatio > 0.0f) {
                    val referenceWidth =
                        (wallpaperBitmap.width.toFloat() * maxRatio).toInt()
                    val referenceHeight =
                        (wallpaperBitmap.height.toFloat() * maxRatio).toInt()
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        wallpaperBitmap,
                        referenceWidth,
                        referenceHeight,
                        false
                    )
                    val screenBitmap = Bitmap.createBitmap(
                        displayMetricsWidth,
                        displayMetricsHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas()
                    canvas.setBitmap(screenBitmap)
                    val paint = Paint(3)
                    // The axis that needed the larger ratio fills the screen exactly, so only the
                    // other axis is offset, by half the overflow.
                    if (widthRatio > heightRatio) {
                        val top =
                            (displayMetricsHeight - referenceHeight) * 0.5f
                        canvas.drawBitmap(scaledBitmap, 0.0f, top, paint)
                    } else {
                        val start =
                            (displayMetricsWidth - referenceWidth) * 0.5f
                        canvas.drawBitmap(scaledBitmap, start, 0.0f, paint)
                    }
                    wallpaperBitmap = screenBitmap
                }
                // The stored width is the fitted bitmap's width, which equals the screen width
                // only when scaling happened.
                t.wallpaperWidth = wallpaperBitmap.width
                // blurBitmap is cleared and the update runnable posted before blurring, so
                // observers see a state with no blur while the work is in progress.
                t.blurBitmap = null
                if (activity != null) {
                    activity.runOnUiThread(t.updateRunnable)
                } else {
                    t.handler?.post(t.updateRunnable)
                }
                // The update runnable sees the new blurBitmap only through the final post at the
                // end of this method.
                t.blurBitmap = t.blur(wallpaperBitmap)
                // When blur returns null, a translucent full-size mask is drawn instead, sized to
                // the fitted bitmap.
                if (t.blurBitmap == null) {
                    val width = wallpaperBitmap.width
                    val height = wallpaperBitmap.height
                    val maskBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_4444
                    )
                    t.canvas.setBitmap(maskBitmap)
                    // The rectangle is added to the task's shared path and drawn with the xfermode
                    // cleared, so the fill paints straight onto the mask.
                    t.path.moveTo(0.0f, 0.0f)
                    t.path.lineTo(0.0f, height.toFloat())
                    t.path.lineTo(width.toFloat(), height.toFloat())
                    t.path.lineTo(width.toFloat(), 0.0f)
                    t.paint.xfermode = null
                    t.paint.color = 1174405119
                    t.canvas.drawPath(t.path, t.paint)
                    t.maskBitmap = maskBitmap
                }
                t.blurBitmap
            }

            // Saving happens outside the lock and only when a real blurred bitmap exists and it
            // did not come from the default image.
            if (blurredBitmap != null && !skipSave) {
                try {
                    val saveTask =
                        WallpaperBitmapTask(
                            4,
                            t.context,
                            blurredBitmap
                        )
                    // Off the main thread a new thread does the save; on the main thread the task
                    // runs inline, blocking until it completes.
                    if (Thread.currentThread() !== Looper.getMainLooper().thread) {
                        val thread = Thread(saveTask)
                        thread.start()
                    } else {
                        saveTask.run()
                    }
                    // The pending bitmap is cleared only once a save has been started, so a failed
                    // save attempt keeps it for the next run.
                    t.pendingBitmap = null
                } catch (e: Throwable) {
                    // ignore
                }
            }

            // This second post delivers the finished blurBitmap or the mask fallback to the update
            // runnable.
            if (activity != null) {
                activity?.runOnUiThread(t.updateRunnable)
            } else {
                t.handler?.post(t.updateRunnable)
            }
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * Reports download progress for one response to the listener registered under its url and
     * removes that listener once progress reaches 100.
     */
    private fun updateDownloadProgress(t: ProgressSource) {
        val body = t.responseBody
        val bytesRead = t.bytesRead
        val contentLength = body.originalBody.contentLength()
        val url = body.url
        val list = ProgressRegistry.listeners
        // No lookup is made for an empty url or an empty registry; an unknown url simply yields no
        // listener.
        val listener = if (TextUtils.isEmpty(url) || list == null || list.size == 0) null else list[url] as ProgressListener?
        if (listener != null) {
            // Integer percentage, truncated: 512 of 2048 bytes gives 25.
            val progress = ((bytesRead.toFloat() * 1.0f / contentLength.toFloat()) * 100.0f).toInt()
            val done = progress >= 100
            listener.onProgress(progress)
            // The listener still receives the final value before it is removed, so later reports
            // for the same url find no listener.
            if (done && !TextUtils.isEmpty(url)) {
                ProgressRegistry.listeners.remove(url)
            }
        }
    }

    /**
     * Stops the preview before returning the chosen speed, then closes the screen.
     */
    private fun finishVideoClip(t: VideoClipActivity) {
        t.stopPreview()
        // The saved message is shown before the result is set, using the activity as context.
        val string = t.getString(R.string.video_speed_saved); com.bumptech.glide.d.showToast(t, string)
        // The speed travels back under the video_speed extra, and finish runs inside the apply
        // block after setResult, so the caller receives that intent.
        Intent().apply {  putExtra("video_speed", t.videoSpeed); t.setResult(-1, this); t.finish()
        }
    }

}
