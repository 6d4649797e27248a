/*
 * Works like ShapeClickListener: one click listener whose kind, fixed at construction, picks an
 * action on a target cast to the type that branch needs. Kinds 0 to 13 are listed; any other
 * value, negatives included, runs the last branch, which expects a FrameEditActivity and saves the
 * edited frame. The video branch checks the clip range, sizes the output, picks a frame rate with
 * getFPS and hands a MediaJob to a background executor. Other kinds toggle wallpaper likes, apply
 * a wallpaper, confirm a dialog, open card management, download or preview a theme and open the
 * shape picker.
 */
package app.shape.preview


import com.welrovan.theme.ThemeUtils
import com.veldedor.launcher.R
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.WindowManager
import app.flags.TaskExecutor
import app.iconrender.StorageMigrator
import app.imaging.support.ActivityTracker
import app.customization.settings.ConfirmDialogFragment
import app.customization.settings.PreviewFragment
import app.store.ui.GridFavoriteAdapterHolder
import app.task.callbacks.Callback
import app.util.BitmapLoader
import app.widget.WidgetLoadTask
import com.android.wallpaper.model.LiveWallpaperInfo
import com.example.search.CardManager
import com.example.search.SearchActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.ThemeTabActivity
import com.umeng.analytics.MobclickAgent
import com.videoclip.VideoClipActivity
import com.dalnorio.lib.framewidget.AddImageView
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.guide.SetDefaultLauncherActivity
import com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity
import java.util.Objects
import java.util.concurrent.Executors
import geometry.Dimension
import media.MediaJob
import frame.FrameHolder

/** Related: ShapeClickListener. Dispatches click events via `kind`; the target is cast to the concrete type each kind works on. */
class ShapeClickListener2(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ShapeSelectFragment).requireActivity().onBackPressed()

            1 -> {
                // The liked flag read here picks the branch and is flipped only after the favorite
                // list and count change, e.g. an unliked wallpaper with 5 likes becomes liked, is
                // added to favorites and shows "6".
                val detail = target as WallpaperDetailFragment
                if (detail.wallpaperData.liked) {
                    detail.binding.icon.setImageResource(R.mipmap.theme_like)
                    ActivityTracker.voteDown(detail.context, detail.wallpaperData)
                    // the liked ones are MINE's Wallpaper page, as the related cards' heart keeps them
                    ActivityTracker.removeFavorite(detail.requireContext(), detail.wallpaperData)
                    com.bumptech.glide.e_2.Y(
                        detail.requireContext(),
                        detail.wallpaperData.name,
                        false
                    )
                    detail.wallpaperData.likeNum = detail.wallpaperData.likeNum - 1
                } else {
                    detail.binding.icon.setImageResource(R.mipmap.theme_liked)
                    ActivityTracker.voteUp(detail.context, detail.wallpaperData)
                    ActivityTracker.addFavorite(detail.requireContext(), detail.wallpaperData)
                    com.bumptech.glide.e_2.Y(
                        detail.requireContext(),
                        detail.wallpaperData.name,
                        true
                    )
                    detail.wallpaperData.likeNum = detail.wallpaperData.likeNum + 1
                }
                detail.wallpaperData.liked = !detail.wallpaperData.liked
                detail.binding.title.text = detail.wallpaperData.likeNum.toString()
            }

            2 -> (target as SetDefaultLauncherActivity).finish()

            // The target is reached through Context and must be a Launcher; search starts with no
            // initial query.
            3 -> ((target as Context) as Launcher).startSearch(null, false, null, true)

            4 -> {
                val preview = target as PreviewFragment
                // The last argument tells the helper whether the current wallpaper is a live
                // wallpaper.
                preview.dialogHelper.applyWallpaper(
                    preview.activity,
                    preview.fragmentManager,
                    preview,
                    preview.wallpaperInfo is LiveWallpaperInfo
                )
            }

            5 -> {
            }

            6 -> {
                val dialog = target as ConfirmDialogFragment
                dialog.result = true
                // Reports choice 1, where ShapeClickListener's dialog kind reports 0.
                dialog.eventListener.onSelected(1)
                dialog.dismiss()
            }

            7 -> {
                val activity = target as VideoClipActivity
                val from = activity.startTime
                val to = activity.endTime
                val duration = activity.duration
                // the clip must lie inside the video and last between 3 and 30 seconds
                if (duration > 0L && to <= duration && from >= 0L && to <= 30000L + from && to >= from + 3000) {
                    activity.binding.loadingLayout.setVisibility(View.VISIBLE)
                    activity.binding.loadingMask.setVisibility(View.VISIBLE)
                    val callback = Callback(17)
                    var w: Int
                    var h: Int
                    // When cropping, one side of the video is cut so its aspect ratio matches the
                    // full screen's, which getRealSize reports including system bars.
                    if (activity.cropToScreen) {
                        val disp = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                        val screenSize = Point()
                        disp.getRealSize(screenSize)
                        val file = activity.inputPath
                        val videoSize = com.bumptech.glide.e_2.y(activity, activity.videoUri, file)
                        val screenRatio = screenSize.x.toFloat() / screenSize.y
                        // A null video size throws here.
                        w = videoSize!!.x
                        val videoW = w.toFloat()
                        h = videoSize.y
                        val videoH = h.toFloat()
                        val vRatio = videoW / videoH
                        // Example: a 1080x1920 screen has ratio 0.5625; a 1920x1080 video has
                        // ratio 1.78, so the width becomes 0.5625 * 1080 = 607.5, truncated to
                        // 607, and the height stays 1080.
                        if (screenRatio > vRatio) {
                            h = (videoW / screenRatio).toInt()
                        } else if (screenRatio < vRatio) {
                            w = (screenRatio * videoH).toInt()
                        }
                        // Both sides are rounded down to even values, so 607 becomes 606.
                        if (w % 2 != 0) {
                            w--
                        }
                        if (h % 2 != 0) {
                            h--
                        }
                    } else {
                        val size = com.bumptech.glide.e_2.y(activity, activity.videoUri, activity.inputPath)!!
                        w = size.x
                        h = size.y
                    }
                    val file = activity.inputPath
                    val fps = getFPS(activity, file, activity.videoUri)
                    activity.inputPath
                    activity.outputPath
                    // The rate is clamped to 24..60: a failed read (0) gives 24 and a 120 fps
                    // source gives 60.
                    val frameRate = Math.min(60, Math.max(fps, 24))
                    val job = MediaJob(activity.inputPath, activity.outputPath)
                    job.frameRate = frameRate
                    job.contentResolver = activity.contentResolver
                    job.context = activity
                    job.sourceUri = activity.videoUri
                    job.config = callback
                    Objects.toString(callback)
                    job.scaleMode = 2
                    job.outputSize = Dimension(w, h)
                    job.clipStart = activity.startTime
                    job.clipEnd = activity.endTime
                    job.listener = Callback(activity, 24)
                    // A single-thread executor is created only when the job has none.
                    if (job.executor == null) {
                        job.executor = Executors.newSingleThreadExecutor()
                    }
                    // The work runs on the job's executor, so the click returns while loading
                    // stays visible.
                    job.executor.execute(com.facebook.ads.f(job, 11))
                } else {
                    // The toast is shown when the range check fails; no job is started.
                    com.bumptech.glide.d.showToast(
                        activity,
                        activity.getString(R.string.media_crop_short_toast)
                    )
                }
            }

            8 -> (target as NotificationToolbarMoreActivity).activity.finish()

            9 -> {
                val activity = target as SearchActivity
                // Sends the current card list to the card manager and waits for its result under
                // request code 1, then logs an analytics event.
                val intent = Intent(activity, CardManager::class.java)
                intent.putStringArrayListExtra("list", activity.cardList)
                activity.startActivityForResult(intent, 1)
                MobclickAgent.onEvent(activity.context, "search_homepage_cardmanage")
            }

            10 -> {
                val detail = target as ThemeDetailActivity
                // Checked in order: a downloaded theme opens its preview; a prime theme for a user
                // who is not prime opens the prime screen inside this app; otherwise a download
                // starts only when the button is in state 0, and other states do nothing.
                if (detail.isThemeDownloaded()) {
                    BitmapLoader.openThemePreview(detail, detail.dataBean)
                } else if (detail.dataBean.prime && !KKStoreTabHostActivity.isPrimeUser(detail)) {
                    val intent = Intent("com.welrovan.PrimeActivity")
                    intent.setPackage(detail.packageName)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        // If the prime screen can't be started, the download starts instead.
                        detail.startActivity(intent)
                    } catch (e: Exception) {
                        detail.startDownload()
                        e.printStackTrace()
                    }
                } else if (detail.binding.downloadButton.state == 0) {
                    detail.startDownload()
                }
            }

            11 -> {
                val activity = (target as GridFavoriteAdapterHolder).activity
                // Hosts that are not ThemeTabActivity ignore the click.
                if (activity is ThemeTabActivity) {
                    activity.selectTab(1)
                }
            }

            12 -> {
                val preview = target as ThemePreviewActivity
                // The container is shown and the new fragment gets its config before the
                // transaction is committed.
                preview.binding.shapeContainer.setVisibility(View.VISIBLE)
                preview.wallpaperFragment = ShapeSelectFragment()
                preview.wallpaperFragment!!.config = preview.themeUtil
                preview.supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.theme_preview_shape_container, preview.wallpaperFragment!!)
                    .commit()
            }

            13 -> {
                // Unlike ShapeClickListener's search kind, this always clears and never closes the
                // screen.
                val search = target as ThemeSearchMainActivity
                search.binding.searchInput.setText("")
                search.binding.clearButton.setVisibility(View.GONE)
                search.binding.contentLayout.setVisibility(View.VISIBLE)
            }

            else -> {
                val activity = target as FrameEditActivity
                val wallpaperFile = activity.frameView.imagePath
                // Nothing happens when the frame has no image.
                if (wallpaperFile != null) {
                    activity.binding.savingLayout.setVisibility(View.VISIBLE)
                    activity.binding.savingText.setText("Saving")
                    val holder = activity.frameView
                    val saver = com.android.wallpaper.module.WallpaperBitmapTask(
                        8,
                        activity,
                        wallpaperFile
                    )
                    val widgetList = ArrayList<Any?>()
                    FrameHolder.collectImageViews(widgetList, holder)
                    // Every collected view is cast to AddImageView and deselected before saving;
                    // another element type throws ClassCastException.
                    var k = 0
                    while (k < widgetList.size) {
                        (widgetList[k] as AddImageView).selected = false
                        k++
                    }
                    val backView = holder.findViewById<View>(R.id.background)
                    // The frame holder, its background view, the bitmap saver and the image views
                    // are passed to a load task run by TaskExecutor.
                    TaskExecutor.execute(
                        WidgetLoadTask(
                            holder,
                            backView,
                            saver,
                            widgetList
                        )
                    )
                }
            }
        }
    }

    /** Frames per second from the video's duration and frame count; 0 when they can't be read. */
    private fun getFPS(context: Context, path: String?, uri: Uri?): Int {
        // The rate is 1000 divided by the whole milliseconds per frame: 10000 ms over 300 frames
        // gives 33 by long division, then 1000 / 33 = 30.3, so 30.
        var fps = 0
        val retriever = MediaMetadataRetriever()
        try {
            // A content uri is preferred; the file path is used only when no uri is given.
            if (uri != null) {
                retriever.setDataSource(context, uri)
            } else {
                retriever.setDataSource(path)
            }
            // Missing metadata makes valueOf throw and a zero frame count divides by zero; both
            // are caught and leave 0. When frames exceed the duration, the float division gives
            // infinity, toInt yields Int.MAX_VALUE, and the caller's clamp lowers it to 60.
            fps = (1000.0f / (java.lang.Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                    / java.lang.Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)))).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The retriever is always released, and errors from releasing are ignored.
                retriever.release()
            } catch (e: Exception) {
            }
        }
        return fps
    }
}
