package com.facebook.ads


import com.veldedor.launcher.R
import ads.AdEventType
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.ui.callbacks.ProgressCallback
import app.widget.clock.ClockWidgetState
import com.da.config.AdMobBean
import com.gallery.imageselector.ImageSelectorActivity
import com.welrovan.controlcenter.ControlCenterPanel
import com.welrovan.theme.store.ThemeApplyActivity
import com.welrovan.theme.store.ThemeLatestView
import com.welrovan.theme.store.WallpaperLocalView
import com.welrovan.theme.store.util.WallpaperUtils
import com.lib.request.Request
import com.tortadex.picmotion.PicMotionActivity
import com.weather.widget.LiuDigtalClock7
import com.weather.widget.WidgetWeatherActivity
import com.weather.widget.WeatherData
import com.weather.widget.WeatherLoadTask
import com.caverock.androidsvg.SVGImageView
import com.dalnorio.lib.framewidget.AddImageView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.veldedor.blurfilter.TeachingView
import com.veldedor.launcher.Launcher
import com.veldedor.notificationtoolbar.NotificationCenterView
import common.ExifOrientation
import app.image.ImageConfig
import app.dispatch.ActionClickListener
import app.dispatch.PositionClickListener
import geometry.Dimension
import app.theme.holder.MultiCallbackHandler
import java.util.TimeZone
import app.search.GoogleSearchWidgetView
import model.ThemeItem
import media.MediaJob
import transcoder.ThumbnailTask
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects

class f(
    @JvmField val b_4: Any,
    @JvmField val a: Int,
) : Runnable {

    override fun run() {
        when (a) {
            2 -> {
                var weatherResult: WeatherData? = null
                val weatherTask = b_4 as WeatherLoadTask
                try {
                    weatherResult =
                        WidgetWeatherActivity.parseForecast(WidgetWeatherActivity.fetchWeather(WidgetWeatherActivity.buildWeatherUrl(weatherTask.activity.cityCode)))
                } catch (e1: java.lang.Exception) {
                    e1.printStackTrace()
                    return
                }
                val state = weatherTask.activity
                val message: Message
                try {
                    if (weatherResult != null && !TextUtils.isEmpty(state.location.cityName)) {
                        weatherResult.cityName = state.location.cityName
                        weatherResult.cityId = state.location.cityId
                    }
                    message = Message.obtain()
                    message.what = 105
                    message.obj = weatherResult
                    state.handler.sendMessage(message)
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }
                return
            }

            15 -> {
                val view = b_4 as ThemeLatestView
                try {
                    if (view.progressDialog != null && view.progressDialog.isShowing) {
                        view.progressDialog.dismiss()
                    }
                    val themes = view.themes
                    if (themes != null && themes.size <= 0) {
                        Toast.makeText(view.activity, "Time out, please check later", Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (_: java.lang.Exception) {
                }
                return
            }

            16 -> {
                val view = b_4 as WallpaperLocalView
                if (view.apps != null) {
                    view.apps.clear()
                } else {
                    view.apps = ArrayList<Any?>()
                }
                try {
                    val localPackageManager = view.activity.packageManager
                    view.collectAppInfos(
                        localPackageManager,
                        localPackageManager.queryIntentActivities(
                            Intent("com.gau.go.launcherex.theme"),
                            0
                        )
                    )
                    view.collectAppInfos(
                        localPackageManager,
                        localPackageManager.queryIntentActivities(
                            Intent("org.adw.launcher.THEMES"),
                            0
                        )
                    )
                    view.collectAppInfos(
                        localPackageManager,
                        localPackageManager.queryIntentActivities(
                            Intent("com.oplus.launcher.themes"),
                            0
                        )
                    )
                    view.collectAppInfos(
                        localPackageManager, localPackageManager.queryIntentActivities(
                            Intent(Intent.ACTION_MAIN).apply {
                                this.addCategory("com.fede.launcher.THEME_ICONPACK")
                            },
                            0
                        )
                    )

                    view.collectAppInfos(
                        localPackageManager, localPackageManager.queryIntentActivities(
                            Intent(Intent.ACTION_MAIN).apply {
                                this.addCategory("com.anddoes.launcher.THEME")
                            },
                            0
                        )
                    )
                } catch (_: java.lang.Exception) {
                } catch (_: OutOfMemoryError) {
                }
                val itr = view.apps as List<ThemeItem>

                for (theme in itr) {
                    var out: BufferedOutputStream? = null
                    var ins: InputStream? = null
                    var fos: FileOutputStream? = null
                    try {
                        val resources = view.activity.createPackageContext(
                            theme.packageName,
                            Context.CONTEXT_IGNORE_SECURITY
                        ).resources

                        val resId =
                            resources.getIdentifier("theme_wallpaper", "string", theme.packageName)
                        if (resId <= 0) {
                            continue
                        }

                        val wallpaperUrl = resources.getString(resId)
                        val resWallId =
                            resources.getIdentifier(wallpaperUrl, "drawable", theme.packageName)

                        if (resWallId <= 0) {
                            continue
                        }
                        ins = resources.openRawResource(resWallId)
                        val destFile = File(theme.cachePath)
                        fos = FileOutputStream(destFile)
                        out = BufferedOutputStream(fos)
                        while (ins.available() >= 1024) {
                            out.write(ins.read())
                        }
                        var i: Int
                        while ((ins.read().also { i = it }) != -1) {
                            out.write(i)
                        }
                    } catch (e6: java.lang.Exception) {
                        e6.printStackTrace()
                    } finally {
                        com.bumptech.glide.e_2.b(ins)
                        com.bumptech.glide.e_2.c(out)
                        com.bumptech.glide.e_2.c(fos)
                    }
                }
                return
            }

            0 -> {
                return
            }

            1 -> {
                var drawable = ((b_4 as LiuDigtalClock7).weatherIconIv as SVGImageView).drawable
                if (drawable is Animatable) {
                    (drawable as Animatable).stop()
                }
                return
            }

            3 -> {
                (b_4 as ControlCenterPanel).musicControl.playButton.animate().scaleX(1f).scaleY(1f)
                    .setDuration(100)
                    .start()
                return
            }

            4 -> {
                val view = b_4 as TeachingView
                val launcher = view.launcher
                if (Launcher.isShowTeachingView) {
                    view.showText(R.string.notification_center)
                    view.postDelayed(
                        view.textTask,
                        2600
                    )
                }
                return
            }

            5 -> {
                (b_4 as AdMobBean).handleEvent(AdEventType.REFRESH)
                return
            }

            6 -> {
            }

            7 -> {
                val clockState = b_4 as ClockWidgetState
                a(
                    "GMT-7:00",
                    clockState.binding.clockHour1,
                    clockState.binding.clockMinute1,
                    clockState.binding.clockSecond1
                )
                a(
                    "GMT+9:00",
                    clockState.binding.clockHour2,
                    clockState.binding.clockMinute2,
                    clockState.binding.clockSecond2
                )
                a(
                    "GMT+10:00",
                    clockState.binding.clockHour3,
                    clockState.binding.clockMinute3,
                    clockState.binding.clockSecond3
                )
                a(
                    "GMT+2:00",
                    clockState.binding.clockHour4,
                    clockState.binding.clockMinute4,
                    clockState.binding.clockSecond4
                )
                return
            }

            8 -> {
                // StickyScrollView's own redraw loop (a sticky-header scroll view library, merged
                // in here); nothing creates this kind, so it keeps no body.
                return
            }

            9 -> {
                return
            }

            10 -> {
                (b_4 as GoogleSearchWidgetView).updateDateText()
                return
            }

            11 -> {
                val thumbnailTask = ThumbnailTask()
                thumbnailTask.progressCallback = ProgressCallback(this, 13)
                val mediaJob = b_4 as MediaJob
                val txMediaPath = mediaJob.outputPath
                var ts_file = File(txMediaPath)
                if (ts_file.exists()) {
                    ts_file.delete()
                }
                val mMediaPath: String = mediaJob.sourcePath
                val origin_ts_file = File(mMediaPath)
                var fs: FileInputStream? = null
                try {
                    fs = FileInputStream(origin_ts_file)
                } catch (e1: FileNotFoundException) {
                    val uri = mediaJob.sourceUri
                    if (uri != null) {
                        try {
                            fs = mediaJob.contentResolver.openInputStream(uri) as FileInputStream?
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            val callback = mediaJob.listener
                            if (callback != null) {
                                callback.onFailure(e1)
                            }
                            return
                        }
                    }
                    e1.printStackTrace()
                }
                try {
                    thumbnailTask.inputFd = fs!!.fd
                } catch (io: IOException) {
                    io.printStackTrace()
                    val callback = mediaJob.listener
                    if (callback != null) {
                        callback.onFailure(io)
                    }
                    return
                }
                val videoUri = mediaJob.sourceUri
                var rotation = 0
                var retriever =
                    MediaMetadataRetriever()
                var dataSourceSet = true
                try {
                    if (videoUri != null) {
                        retriever.setDataSource(mediaJob.context, videoUri)
                    } else {
                        val videoPath = mMediaPath
                        retriever.setDataSource(videoPath)
                    }
                } catch (_: Exception) {
                    Log.e("MediaMetadataRetriever", "getVideoRotation error")
                    dataSourceSet = false
                }
                if (dataSourceSet) {
                    val rotationString = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                    )
                    try {
                        rotation = rotationString!!.toInt()
                    } catch (_: Exception) {
                    }
                }
                val videoUri2 = mediaJob.sourceUri
                retriever = MediaMetadataRetriever()
                if (videoUri2 != null) {
                    retriever.setDataSource(mediaJob.context, videoUri2)
                } else {
                    val videoPath = mMediaPath
                    retriever.setDataSource(videoPath)
                }
                val width = Integer.parseInt(
                    retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )
                )
                val availableHeight = Integer.parseInt(
                    retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )
                )
                try {
                    retriever.release()
                } catch (_: Exception) {
                }
                val videoSize = Dimension(width, availableHeight)
                if (mediaJob.config == null) {
                    mediaJob.config = ImageConfig()
                }
                if (mediaJob.scaleMode == 0) {
                    mediaJob.scaleMode = 1
                }
                if (mediaJob.outputSize == null) {
                    if (mediaJob.scaleMode != 3) {
                        val orientation = ExifOrientation.fromDegrees(rotation)
                        if (orientation == 2 || orientation == 4) {
                            mediaJob.outputSize = Dimension(videoSize.height, videoSize.width)
                        } else {
                            mediaJob.outputSize = videoSize
                        }
                    } else {
                        mediaJob.outputSize = videoSize
                    }
                }
                if (mediaJob.resizeFlag < 2) {
                    mediaJob.resizeFlag = 1
                }
                Objects.toString(mediaJob.outputFormat)
                val s = mediaJob.outputSize
                val scale = 1.0f
                val scaledWidth = (s.width * scale).toInt()
                val scaledHeight = (s.height * scale).toInt()
                val targetSize = Dimension(scaledWidth, scaledHeight)
                mediaJob.outputSize = targetSize
                try {
                    if (mediaJob.bitrate < 0) {
                        mediaJob.bitrate = (scaledWidth * 7.5 * scaledHeight).toInt()
                    }
                    thumbnailTask.compress(
                        mediaJob.outputPath,
                        targetSize,
                        mediaJob.outputFormat, mediaJob.bitrate,
                        mediaJob.frameRate,
                        ExifOrientation.fromDegrees(rotation), videoSize,
                        mediaJob.scaleMode, mediaJob.resizeFlag,
                        mediaJob.clipStart, mediaJob.clipEnd
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    val callback = mediaJob.listener
                    if (callback != null) {
                        callback.onFailure(e)
                    }
                    mediaJob.executor.shutdown()
                    return
                }
                val callback = mediaJob.listener
                if (callback != null) {
                    callback.onSuccess()
                }
                mediaJob.executor.shutdown()
                return
            }

            12 -> {
                val rootView = b_4 as NotificationCenterView
                try {
                    val b1 = WallpaperUtils.getCurrentWallpaper(rootView.context)
                    if (b1 != null) {
                        val wx = Math.max(0, (b1.width - rootView.width) / 2 - 1)
                        val wy = Math.max(0, (b1.height - rootView.height) / 2 - 1)
                        val min = Math.min(rootView.width, b1.width)
                        val min2 = Math.min(rootView.height, b1.height)
                        val bitmap = Bitmap.createBitmap(b1, wx, wy, min, min2)
                        rootView.backgroundDrawable = BitmapDrawable(bitmap)
                    }
                    if (rootView.backgroundDrawable != null) {
                        rootView.background = rootView.backgroundDrawable
                    } else {
                        rootView.setBackgroundResource(R.drawable.bg_smoked_glass_new)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    rootView.setBackgroundResource(R.drawable.bg_smoked_glass_new)
                }
            }

            13 -> {
                return
            }

            14 -> {
                ((b_4 as MultiCallbackHandler).target as ThemeApplyActivity).dismissApplyDialog()
                return
            }

            17 ->
                (b_4 as SharedPreferences.Editor).commit()

            else -> {
            }
        }
    }

    // Turns the hour, minute and second hands to the current time of the given zone,
    // or of the default zone when none is given.
    fun a(
        timeZone: String?,
        minuteHand1: ImageView,
        minuteHand2: ImageView,
        minuteHand3: ImageView,
    ) {
        var hour: Int
        var minute: Int
        var second: Int
        if (TextUtils.isEmpty(timeZone)) {
            hour = Calendar.getInstance().get(Calendar.HOUR)
            minute = Calendar.getInstance().get(Calendar.MINUTE)
            second = Calendar.getInstance().get(Calendar.SECOND)
        } else {
            val calendar =
                Calendar.getInstance(TimeZone.getTimeZone(timeZone))
            hour = calendar.get(Calendar.HOUR)
            minute = calendar[Calendar.MINUTE]
            second = calendar[Calendar.SECOND]
        }
        minuteHand1.rotation =
            hour * 30 + minute / 2f + second / 120f
        minuteHand2.rotation =
            minute * 6 + second / 10f
        minuteHand3.rotation = second * 6f
    }
}
