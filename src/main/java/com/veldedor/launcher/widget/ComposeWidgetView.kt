/*
 * Builds a launcher widget whose children come from a JSON layer description. updateType finds
 * that description (a bundled asset chosen by widget type, else the widget's layer_cfg.json, else
 * tempCfg) and parses it into ClockFreeStyleBean. It then drops all previous children and
 * references, builds one container per layer, and styles each element through parseViewInfo and
 * getBgDrawable. Each positioned view is kept in childs, tagged with its layer bean or ViewInfo;
 * onMeasure reads those tags to turn fractional positions into sizes, margins or constraint
 * biases, and to fit the calendar grid. Battery and media listeners are attached in
 * onAttachedToWindow and released in onDetachedFromWindow.
 */
package com.veldedor.launcher.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.graphics.drawable.StateListDrawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.service.notification.NotificationListenerService
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AnalogClock
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.lib.request.PrefUtils
import com.lib.widgetbox.clockcalenderwidget.data.ViewInfo
import com.lib.widgetbox.clockcalenderwidget.data.ViewPosition
import com.weather.widget.CustomInspectLiuDigitalClock
import com.veldedor.launcher.R
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.databinding.ClockFreeStyleTextClockLayoutBinding
import com.veldedor.launcher.databinding.CustomCalendarLayoutBinding
import com.veldedor.launcher.databinding.CustomTextClockLayoutBinding
import com.veldedor.launcher.databinding.CustomWidgetImageViewChildBinding
import com.veldedor.launcher.databinding.CustomWidgetMarqueeTextViewChildBinding
import com.veldedor.launcher.databinding.CustomWidgetShapeImageViewChildBinding
import com.veldedor.launcher.databinding.CustomWidgetTextClockChildBinding
import com.veldedor.launcher.databinding.CustomWidgetTextViewChildBinding
import com.veldedor.launcher.databinding.LibClockWidgetLayoutBinding
import com.veldedor.launcher.util.FileUtil
import com.veldedor.launcher.util.UIUtil
import com.veldedor.widget.OSBasicWidget
import app.flags.DeviceFlags
import freestyle.AppChooserCallback
import freestyleconfig.FreeStyleConfig
import app.widget.GalleryItemClickListener
import imagepick.ImagePickHost
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.DecimalFormat
import java.util.Calendar
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * The lint suppression covers the name-based getIdentifier lookups and the reflective writes to
 * private AnalogClock fields further down. Everything this class shows is added to
 * mWidgetContainer by updateType.
 */
@SuppressLint("DiscouragedApi", "PrivateApi")
class ComposeWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : OSBasicWidget(context, attrs, defStyleAttr) {

    private val TAG = "ComposeWidgetView"
    /**
     * Last parsed configuration. updateType assigns it only when Gson returns without throwing, so
     * a parse exception keeps the previous bean in place, including the span_x and span_y that
     * onMeasure reads.
     */
    private var mClockFreeStyleBean: ClockFreeStyleBean? = null
    /**
     * Fallback description, used when the widget type maps to no bundled asset and no non-empty
     * layer_cfg.json exists, or when reading that file throws. It stacks a gallery layer under a
     * free_style layer. The gallery layer holds one image, centred by x = y = 0.5 with a 1:1
     * ratio. Both layers cover the whole widget (width = height = 1). The declared span is 4 by 3,
     * which matches neither span case in onMeasure, so the container keeps its measured size.
     */
    private val tempCfg = """
        {
        "name": "love_heart_gallery_2",
        "version": 1,
        "layer": [
            {
                "type":"gallery_widget_1",
                "views": [
                    {       
                        "view_id": "love_2_gallery_mask",
                        "view_type": "ImageView",
                        "bg": "",
                        "position": {
                            "x": 0.5,
                            "y": 0.5,
                            "width": 0,
                            "height": 0,
                            "dim_ratio":"1:1"
                        }
                    }
                ],
                "position": {
                    "x": 0,
                    "y": 0,
                    "width": 1,
                    "height": 1
                }
            },
            {
                "type": "free_style",
                "position": {
                    "x": 0,
                    "y": 0,
                    "width": 1,
                    "height": 1
                }
            }
            
        ],
        "span_x": 4,
        "span_y": 3,
        "可配置模板": ""
    }
    """

    /**
     * Views that onMeasure sizes and places. Each entry is tagged with either a
     * ClockFreeStyleLayerBean (a layer root) or a ViewInfo (one element), and onMeasure skips
     * entries with any other tag. The list is cleared at the start of every updateType, so views
     * from a previous build are never positioned again.
     */
    private val childs = ArrayList<View>()
    /**
     * Image whose ClipDrawable level batteryReceiver updates. It is set only for an element whose
     * view_id contains battery_clip.
     */
    var batteryClipView: ImageView? = null
        private set
    /**
     * Text that batteryReceiver rewrites as level%. parseViewInfo assigns it when an element's
     * text is the battery_level token.
     */
    var batteryTextView: TextView? = null
        private set
    /**
     * Battery icons in config order, shown as a gauge by configBatteryList: the first icons stay
     * visible and the later ones turn invisible as the level drops.
     */
    private val batteryListView = ArrayList<View>()

    /**
     * Last AppChooserCallback built for a free_style layer. A new free_style layer removes it from
     * the container before adding its own.
     */
    var freeStyleWidgetView: AppChooserCallback? = null
        private set

    /**
     * Play/pause image for music layers (view_id music_play). Its selected state means "playing":
     * toggleMusicPlayback flips it before sending the command, and the media callback later
     * overwrites it with the real playback state.
     */
    var musicButton: ImageView? = null
        private set

    /**
     * Title and artist text for music layers (view_ids song_title and song_singer), filled from
     * the followed session's metadata.
     */
    var songTv: TextView? = null
        private set
    var singerTv: TextView? = null
        private set

    /**
     * Day text size computed in onMeasure. It starts from 10 and can only shrink until "30" fits a
     * cell. It is readable outside this class but written only here.
     */
    var calendarItemTextSize = 10f
        private set
    /**
     * Side length in pixels of one calendar cell. It starts at 18dp, converted with the system
     * density, and onMeasure recomputes it as the smaller of the available cell width and height.
     */
    var calendarItemSize = (18 * Resources.getSystem().displayMetrics.density).toInt()
        private set
    /**
     * calendarDayTextColor, calendarDayBgDrawable and calendarDayTypeface are copied from the
     * rv_child template view after parseViewInfo has styled it. The template view itself is never
     * added to the layout.
     */
    var calendarDayTextColor: ColorStateList? = null
        private set
    var calendarDayBgDrawable: Drawable? = null
        private set
    var calendarDayTypeface: Typeface? = null
        private set
    /**
     * Fraction of the calendar grid's size used as padding on each side, taken from the rv_child
     * element's padding value.
     */
    private var calendarPadding = 0f
    /**
     * Today's day of the month, recorded when the calendar layer is built.
     */
    var calendarDayOfMonth = 0
        private set
    private var adapter: CalendarDayAdapter? = null
    /**
     * Calendar cells: seven weekday letters, then blanks before the first day, then the day
     * numbers, then trailing blanks, always a whole number of weeks. onMeasure uses size / 7 as
     * the row count, header included.
     */
    val calendarDayList = ArrayList<String>()
    /**
     * Byte counts filled by the storage_size token: used = block size × (total blocks − available
     * blocks).
     */
    private var usedStorage = 0L
    private var totalStorage = 0L

    /**
     * Session currently followed. updateMediaController replaces it and unregisterMusicListener
     * clears it. The single media callback is registered on this controller only.
     */
    private var mediaController: MediaController? = null

    private var mediaMetadataCallback: MediaController.Callback? = null
    /**
     * Holds the one OnActiveSessionsChangedListener, typed Any and cast where used. configMusic
     * creates it once and reuses the same instance, so remove-then-add and unregisterMusicListener
     * always refer to the object that was registered.
     */
    private var activeSessionsChangedListener: Any? = null

    /**
     * Live battery updates while the view is attached. A missing intent or extra counts as 100.
     * ClipDrawable levels run from 0 to 10000, so 57% becomes 5700. A clip image whose drawable is
     * not a ClipDrawable is left untouched. The icon gauge is then recomputed via
     * configBatteryList.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) ?: 100
            batteryTextView?.text = "$level%"
            (batteryClipView?.drawable as? ClipDrawable)?.level = level * 100
            configBatteryList()
        }
    }

    /**
     * Shows the first level / step + 1 icons, where step = 100 / icon count in integer division.
     * With 5 icons, step is 20: level 57 shows 57 / 20 + 1 = 3 icons, level 0 shows 1, and level
     * 100 gives 6, so all five show. Does nothing when no icons are registered. The level comes
     * from getBatteryLevel, not from the receiver's intent.
     */
    fun configBatteryList() {
        if (batteryListView.isNotEmpty()) {
            val level = getBatteryLevel()
            val step = 100 / batteryListView.size
            batteryListView.forEachIndexed { i, v ->
                v.visibility = if (i < level / step + 1) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Click handler for the music button. With notification-listener access, it flips the selected
     * state and sends pause or play to mediaController; no command is sent while no session is
     * followed. Without access, it opens the notification-listener settings screen instead. In
     * that case the view's context must be an Activity, because the cast runs outside the try
     * block.
     */
    private fun toggleMusicPlayback(v: ImageView) {
        if (UIUtil.isNotificationListenerServiceEnabled(v.context)) {
            if (v.isSelected) {
                v.isSelected = false
                mediaController?.transportControls?.pause()
            } else {
                v.isSelected = true
                mediaController?.transportControls?.play()
            }
        } else {
            val activity = v.context as Activity
            try {
                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                // NEW_TASK starts the settings screen as its own task. A failure to start it is
                // caught and only printed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Wires the music button and starts following media sessions. The click listener is set before
     * the permission check, so a tap can still lead to the settings screen. Every failure inside
     * the session calls is swallowed by runCatching. Called after a music layer is built and again
     * on attach.
     */
    private fun configMusic() {
        if (!DeviceFlags.musicEnabled) return

        musicButton?.setOnClickListener {
            toggleMusicPlayback(it as ImageView)
        }
        // Without notification-listener access no session can be queried, so only the click hook
        // above is installed.
        if (!UIUtil.isNotificationListenerServiceEnabled(context)) return
        val mediaSessionManager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager?
        if (mediaSessionManager != null) {
            runCatching {
                // Component passed to getActiveSessions and to the change listener; it names the
                // framework NotificationListenerService class within this app's package.
                val cl = ComponentName(context, NotificationListenerService::class.java)
                val controllers = mediaSessionManager.getActiveSessions(cl)
                if (DeviceFlags.musicEnabled) {
                    // The listener is created once per view and reused across calls.
                    if (activeSessionsChangedListener == null) {
                        val listener = MediaSessionManager.OnActiveSessionsChangedListener { sessions ->
                            handleActiveSessions(sessions)
                        }
                        activeSessionsChangedListener = listener
                    }
                    val listener = activeSessionsChangedListener as MediaSessionManager.OnActiveSessionsChangedListener
                    // Removing before adding keeps a repeated configMusic, such as after
                    // re-attaching, from registering the same listener twice.
                    mediaSessionManager.removeOnActiveSessionsChangedListener(listener)
                    mediaSessionManager.addOnActiveSessionsChangedListener(listener, cl)
                }
                // Applies the sessions already active, so text and button state appear without
                // waiting for a change event.
                handleActiveSessions(controllers)
            }
        }
    }

    /**
     * Follows only the first controller in the list. A null or empty list leaves the current
     * controller and its callback as they are.
     */
    private fun handleActiveSessions(controllers: List<MediaController>?) {
        controllers?.forEach {
            it.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
            it.playbackState?.state
        }
        val controller = controllers?.firstOrNull()
        controller?.let { updateMediaController(it) }
    }

    /**
     * Switches the followed session. A controller without a playback state is ignored, and the
     * previous one stays. Otherwise the shared callback moves from the old controller to the new
     * one, and current metadata is pushed to the text views at once. The button's selected state
     * is set here only when metadata is present; later changes arrive through
     * onPlaybackStateChanged.
     */
    private fun updateMediaController(controller: MediaController) {
        if (!DeviceFlags.musicEnabled) return
        val playbackState = controller.playbackState ?: return

        // Unregistering from the old controller first keeps the single callback from firing for
        // two sessions.
        mediaMetadataCallback?.let { mediaController?.unregisterCallback(it) }
        mediaController = controller

        // The callback object is created on first use and then reused for every controller.
        if (mediaMetadataCallback == null) {
            mediaMetadataCallback = object : MediaController.Callback() {
                override fun onMetadataChanged(metadata: MediaMetadata?) {
                    Log.i(TAG, "onMetadataChanged: ")
                    metadata?.let {
                        val title = it.getString(MediaMetadata.METADATA_KEY_TITLE)
                        val singer = it.getString(MediaMetadata.METADATA_KEY_ARTIST)
                        singerTv?.text = singer
                        songTv?.text = title
                    }
                }

                override fun onPlaybackStateChanged(state: PlaybackState?) {
                    Log.i(TAG, "onPlaybackStateChanged: ")
                    state?.let {
                        // Selected only for STATE_PLAYING; paused, buffering and every other state
                        // show the unselected drawable.
                        musicButton?.isSelected = it.state == PlaybackState.STATE_PLAYING
                    }
                }
            }
        }

        controller.registerCallback(mediaMetadataCallback!!)

        val metadata = controller.metadata
        metadata?.let {
            val title = it.getString(MediaMetadata.METADATA_KEY_TITLE)
            val singer = it.getString(MediaMetadata.METADATA_KEY_ARTIST)
            singerTv?.text = singer
            songTv?.text = title
            musicButton?.isSelected = playbackState.state == PlaybackState.STATE_PLAYING
        }
    }

    /**
     * Stops following media: detaches the callback, forgets the controller and removes the
     * sessions listener. Runs at every updateType and on detach; with the music flag off, nothing
     * is touched. The listener instance is kept, so a later configMusic can register it again.
     */
    private fun unregisterMusicListener() {
        if (DeviceFlags.musicEnabled) {
            mediaMetadataCallback?.let { mediaController?.unregisterCallback(it) }
            mediaController = null

            val mediaSessionManager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager?
            if (mediaSessionManager != null && DeviceFlags.musicEnabled) {
                runCatching {
                    if (activeSessionsChangedListener is MediaSessionManager.OnActiveSessionsChangedListener) {
                        mediaSessionManager.removeOnActiveSessionsChangedListener(
                            activeSessionsChangedListener as MediaSessionManager.OnActiveSessionsChangedListener
                        )
                    }
                }
            }
        }
    }

    /**
     * Applies one ViewInfo to an existing view. Text views get font, colour, text and size, and
     * any view may get a background from bg. assetsDir is the widget's own directory and is
     * searched before bundled fonts and drawables. Empty fields leave the view's current value.
     */
    private fun parseViewInfo(
        view: ViewInfo,
        viewItem: View,
        assetsDir: File,
    ) {
        val tv = viewItem as? TextView
        val imageView = viewItem as? ImageView
        val shapeImageView = viewItem as? ShapeableImageView
        tv?.let {
            // Font lookup order: a file in assetsDir, then assets/fonts/ in the app. A result
            // equal to Typeface.DEFAULT is not applied, so the layout's font stays.
            var tf = runCatching { Typeface.createFromFile(File(assetsDir, view.text_font)) }.getOrNull()
            if (tf == null) {
                tf = runCatching { Typeface.createFromAsset(context.assets, "fonts/${view.text_font}") }.getOrNull()
            }
            if (tf != null && tf != Typeface.DEFAULT) {
                it.typeface = tf
            }
            // Two space-separated colours mean selected, then normal, e.g. "#FFFFFF #80FFFFFF"; an
            // unparseable part falls back to white. A single unparseable colour is ignored.
            if (view.text_color.isNotEmpty()) {
                val colorList = view.text_color.split(" ")
                if (colorList.size > 1) {
                    val selected = runCatching { Color.parseColor(colorList[0]) }.getOrNull() ?: Color.WHITE
                    val unselected = runCatching { Color.parseColor(colorList[1]) }.getOrNull() ?: Color.WHITE
                    val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
                    val colors = intArrayOf(selected, unselected)
                    val csl = ColorStateList(states, colors)
                    it.setTextColor(csl)
                } else {
                    val color = runCatching { Color.parseColor(view.text_color) }.getOrNull()
                    color?.let { c -> it.setTextColor(c) }
                }
            }
            if (view.text.isNotEmpty()) {
                // With the date-format flag on, text is a TextClock pattern applied to both the
                // 12-hour and 24-hour formats. Three patterns get a number spliced into their
                // quoted literal part. That number is computed once here and stays until the layer
                // is rebuilt, while the rest of the pattern keeps updating.
                if (DeviceFlags.dateFormatEnabled && it is TextClock) {
                    when (view.text) {
                        "MMMM dd'th', 'week'" -> {
                            // In week 7, for example, the pattern becomes MMMM dd'th', 'week 7'.
                            val formatPattern = view.text.replace("week", "week ${Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)}")
                            it.format12Hour = formatPattern
                            it.format24Hour = formatPattern
                        }

                        "'Week: ww/52'" -> {
                            // In week 7, 'Week: ww/52' becomes 'Week: 7/52', shown literally
                            // because of the quotes.
                            val week = "${Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)}"
                            val formatPattern = view.text.replace("ww", week)
                            it.format12Hour = formatPattern
                            it.format24Hour = formatPattern
                        }

                        "'Day: ddd/day'" -> {
                            // Gregorian leap rule: divisible by 4 and not by 100, or divisible by
                            // 400. Day 45 of 2024 gives 'Day: 45/366'; day 45 of 2023 gives 'Day:
                            // 45/365'.
                            val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                            val year = Calendar.getInstance().get(Calendar.YEAR)
                            val dayAmountInYear: Int = if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                                366
                            } else {
                                365
                            }
                            val formatPattern = view.text.replace("ddd/day", "$day/$dayAmountInYear")
                            it.format12Hour = formatPattern
                            it.format24Hour = formatPattern
                        }

                        else -> {
                            it.format12Hour = view.text
                            it.format24Hour = view.text
                        }
                    }
                } else {
                    // Without the flag, or on a view that is not a TextClock, text is either a
                    // token replaced by a one-time value or shown literally. Only battery_level is
                    // refreshed later, because its view becomes batteryTextView.
                    when (view.text) {
                        "battery_level" -> {
                            val battery = getBatteryLevel()
                            val text = "$battery%"
                            it.text = text
                            batteryTextView = it
                        }

                        "storage_size" -> {
                            // Free and total space of external storage in whole GiB. Long division
                            // truncates, so 128,000,000,000 bytes total shows as 119G. Any failure
                            // yields an empty text.
                            val text = runCatching {
                                val path = Environment.getExternalStorageDirectory().path
                                val stat = StatFs(path)
                                val availableBlocks = stat.getAvailableBlocks().toLong()
                                val totalBlocks = stat.getBlockCountLong()
                                val blockSize = stat.getBlockSizeLong()

                                totalStorage = blockSize * totalBlocks
                                usedStorage = blockSize * (totalBlocks - availableBlocks)
                                // shown as "free/total"
                                DecimalFormat("###G").format((totalStorage - usedStorage) / 1024 / 1024 / 1024) + "/" + DecimalFormat("###G").format(totalStorage / 1024 / 1024 / 1024)
                            }.getOrDefault("")
                            it.text = text
                        }

                        "ram_size" -> {
                            // Takes the second field of the first /proc/meminfo line (in kB),
                            // times 1024, as the total, then subtracts ActivityManager's availMem,
                            // so the shown value is memory in use. The GiB conversion is integer
                            // division before formatting, so 4.6 GiB in use shows as 4.0GB. If the
                            // file cannot be read, the total stays 0.
                            var memoryTotal = 0L
                            try {
                                val fr = FileReader("/proc/meminfo")
                                val br = BufferedReader(fr, 8192)
                                val memory = br.readLine().split("\\s+".toRegex())
                                for (item in memory) {
                                    memoryTotal = memory[1].toInt() * 1024L
                                }
                                br.close()
                            } catch (_: IOException) {
                            }
                            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            val memoryInfo = ActivityManager.MemoryInfo()
                            am.getMemoryInfo(memoryInfo)
                            val availableMemory = memoryTotal - memoryInfo.availMem
                            val text = DecimalFormat("###0.0").format((availableMemory / 1024 / 1024 / 1024)) + "GB"
                            it.text = text
                        }

                        "today_length" -> {
                            // Share of the day elapsed, truncated: 18:00 is 1080 of 1440 minutes,
                            // shown as 75%.
                            val total: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE)
                            val p = ((total / 1440f) * 100).toInt().toString() + "%"
                            it.text = p
                        }

                        "countdown_new_year" -> {
                            // Days until New Year, counting today. In a common year, 31 December
                            // is day 365, giving 366 − 365 = 1; in a leap year, day 366 gives 367
                            // − 366 = 1.
                            val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                            val year = Calendar.getInstance().get(Calendar.YEAR)
                            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                                it.text = (367 - day).toString()
                            } else {
                                it.text = (366 - day).toString()
                            }
                        }

                        "latest_alarm" -> {
                            // Next system alarm clock formatted as HH:mm; empty when the alarm
                            // flag is off or no alarm is set.
                            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            var textAlarm: String? = ""
                            if (DeviceFlags.alarmEnabled) {
                                val nextAlarm = am.nextAlarmClock
                                nextAlarm?.let { alarm ->
                                    Calendar.getInstance().timeInMillis = alarm.triggerTime
                                    textAlarm = DateFormat.format("HH:mm", alarm.triggerTime).toString()
                                }
                            }
                            it.text = textAlarm
                        }

                        else -> {
                            // Any other text is shown exactly as written.
                            it.text = view.text
                        }
                    }
                }
            }
            // Size is in dp units; zero or a negative value keeps the layout's size.
            if (view.text_size > 0) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, view.text_size)
            }
        }
        // Two space-separated names: the first is drawn while the view is selected, the second
        // otherwise.
        if (view.bg.isNotEmpty()) {
            val bgList = view.bg.split(" ")
            if (bgList.size > 1) {
                val defaultBgDrawable = getBgDrawable(assetsDir, bgList[0])
                val selectedBgDrawable = getBgDrawable(assetsDir, bgList[1])
                val bgStateList = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_selected), defaultBgDrawable)
                    addState(intArrayOf(), selectedBgDrawable)
                }
                Log.d(TAG, "parseViewInfo: ${bgList[0]} ${defaultBgDrawable} ${bgList[1]} ${selectedBgDrawable}")

                // ShapeableImageView is checked before ImageView because it is itself an
                // ImageView. Swapping the checks would put the state list into its image instead
                // of its background. A TextView gets the list as its background.
                if (shapeImageView != null) {
                    shapeImageView.background = bgStateList
                } else if (imageView != null) {
                    imageView.setImageDrawable(bgStateList)
                }
                if (tv != null) {
                    tv.background = bgStateList
                }
            } else {
                // With one name, a view that already holds a stateful StateListDrawable (from its
                // layout or from an earlier two-name bg) gets a new one showing this image only
                // while selected and nothing otherwise. Any other view gets the image applied
                // plainly.
                val bgDrawable = getBgDrawable(assetsDir, view.bg)
                if (shapeImageView != null) {
                    if (shapeImageView.background is StateListDrawable && shapeImageView.background.isStateful) {
                        val bgStateList = StateListDrawable().apply {
                            addState(intArrayOf(android.R.attr.state_selected), bgDrawable)
                            addState(intArrayOf(), null)
                        }
                        shapeImageView.background = bgStateList
                    } else {
                        shapeImageView.background = bgDrawable
                    }
                } else if (imageView != null) {
                    if (imageView.drawable is StateListDrawable && imageView.drawable.isStateful) {
                        val bgStateList = StateListDrawable().apply {
                            addState(intArrayOf(android.R.attr.state_selected), bgDrawable)
                            addState(intArrayOf(), null)
                        }
                        imageView.setImageDrawable(bgStateList)
                    } else {
                        imageView.setImageDrawable(bgDrawable)
                    }
                } else if (tv != null) {
                    if (tv.background is StateListDrawable && tv.background.isStateful) {
                        val bgStateList = StateListDrawable().apply {
                            addState(intArrayOf(android.R.attr.state_selected), bgDrawable)
                            addState(intArrayOf(), null)
                        }
                        tv.background = bgStateList
                    } else {
                        tv.background = bgDrawable
                    }
                }
            }
        }
    }

    /**
     * Decodes the picked image and shows it in imageView. With a mask, the image is cut to the
     * mask and saved under name in this widget's cache folder, where updateType looks for it on
     * the next rebuild. Without a mask, it is shown as is and not saved. The view update is
     * posted, so the call may come from a background thread. A null stream, or an exception before
     * the post, leaves the view unchanged.
     */
    fun loadGalleryImage(uri: Uri, maskBmp: Bitmap?, frameBmp: Bitmap?, name: String, imageView: ImageView) {
        runCatching {
            val stream = context.contentResolver.openInputStream(uri) ?: return@runCatching
            stream.use {
                var bm = BitmapFactory.decodeStream(it)
                if (maskBmp != null) {
                    bm = maskBitmap(bm!!, maskBmp, frameBmp)
                    saveGalleryImg(bm, name)
                }
                val shown = bm
                post { imageView.setImageBitmap(shown) }
            }
        }
    }

    // Crops the source to the mask's aspect ratio, cuts the mask out of it and draws the optional frame on top.
    private fun maskBitmap(source: Bitmap, mask: Bitmap, frame: Bitmap?): Bitmap {
        // Scales the mask to the source height and takes a centred slice with the mask's aspect
        // ratio. A 2000x1000 source with a 400x400 mask gives scale 2.5, width 1000 and left 500,
        // so source columns 500 to 1500 fill the result, which is as tall as the source.
        val scale = source.height.toFloat() / mask.height
        val width = (mask.width * scale).toInt()
        val height = source.height
        // Uses the source's bitmap config, or ARGB_8888 when none is reported.
        val result = Bitmap.createBitmap(width, height, source.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val src = Rect()
        val dst = Rect()
        val left = (source.width - width) / 2
        src.set(left, 0, left + width, source.height)
        dst.set(0, 0, width, height)
        canvas.drawBitmap(source, src, dst, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // DST_OUT erases the result wherever the mask is opaque and keeps it where the mask is
        // transparent, so the visible shape is the mask's transparent area.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        src.set(0, 0, mask.width, mask.height)
        dst.set(0, 0, width, height)
        canvas.drawBitmap(mask, src, dst, paint)
        if (frame != null) {
            // The frame is drawn with normal source-over blending, stretched to the same rectangle
            // as the mask.
            paint.xfermode = null
            src.set(0, 0, frame.width, frame.height)
            canvas.drawBitmap(frame, src, dst, paint)
        }
        // Detaches the canvas from the result bitmap before the bitmap is returned.
        canvas.setBitmap(null)
        return result
    }

    /**
     * Writes bm as a PNG to externalCacheDir/compose_widget_cache/widget_<widgetId>/<name>, the
     * same path updateType decodes for gallery views. An existing file is deleted first, and every
     * I/O failure is swallowed. PNG is lossless, so quality 100 does not change the output.
     */
    private fun saveGalleryImg(bm: Bitmap, name: String) {
        val targetFile = File(File(context.externalCacheDir, "compose_widget_cache"), "widget_$widgetId")
        targetFile.mkdirs()
        val p: String = File(targetFile, name).absolutePath
        runCatching {
            val path = p
            var file = File(path)
            if (file.exists()) {
                file.delete()
            }
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                file.parentFile?.mkdirs()
            }

            file.createNewFile()
            FileOutputStream(file).use { fos ->
                val format = Bitmap.CompressFormat.PNG
                val quality = 100

                bm.compress(format, quality, fos)
                fos.flush()
            }
        }
    }

    /**
     * Creates a detached child for a ViewInfo's view_type: TextView, ShapeImageView,
     * MarqueeTextView, ImageView or TextClock. Any other type returns null, and callers then skip
     * the element. Passing this as parent with attach set to false only supplies layout
     * parameters. Callers that add the view replace the tag set here with the ViewInfo.
     */
    private fun inflaterItemView(
        viewType: String,
        inflater: LayoutInflater,
    ): View? {
        var item: View? = null
        when (viewType) {
            "TextView" -> {
                item = CustomWidgetTextViewChildBinding.inflate(inflater, this, false).apply { root.tag = "text_view" }.root
            }

            "ShapeImageView" -> {
                item = CustomWidgetShapeImageViewChildBinding.inflate(inflater, this, false).apply { root.tag = "text_view" }.root
            }

            "MarqueeTextView" -> {
                item = CustomWidgetMarqueeTextViewChildBinding.inflate(inflater, this, false).apply { root.tag = "text_view" }.root
            }

            "ImageView" -> {
                item = CustomWidgetImageViewChildBinding.inflate(inflater, this, false).apply { root.tag = "text_view" }.root
            }

            "TextClock" -> {
                item = CustomWidgetTextClockChildBinding.inflate(inflater, this, false).apply { root.tag = "text_clock" }.root
            }
        }
        return item
    }

    /**
     * After the normal measure pass, forces the container to the shape implied by the config's
     * span. It then sizes and places every entry of childs from its position fractions, and
     * finally fits the calendar day text to the cell size. updateType adds each layer root to
     * childs before its elements, so an element's parent has already been measured earlier in this
     * loop.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val oldWidth = mWidgetContainer.measuredWidth
        val oldHeight = mWidgetContainer.measuredHeight
        val minSize = min(oldWidth, oldHeight)
        var w = oldWidth
        var h = oldHeight

        // 2x2 widgets become a square of the shorter side, and 4x2 widgets get height/width =
        // 0.48. A 1000x600 container (ratio 0.6) becomes 1000x480; a 1000x400 one (ratio 0.4)
        // becomes 833x400. Other spans keep the measured size.
        mClockFreeStyleBean?.let {
            if (it.span_x == 2 && it.span_y == 2) {
                w = minSize
                h = minSize
            } else if (it.span_x == 4 && it.span_y == 2) {
                if ((h.toFloat() / w) > 0.48) {
                    h = (w * 0.48).toInt()
                } else {
                    w = (h / 0.48).toInt()
                }
            }
        }

        // Re-measures the container at exactly the adjusted size, so the children below read final
        // parent dimensions.
        mWidgetContainer.measure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        )

        for (child in childs) {
            var position: ViewPosition? = null
            if (child.tag is ClockFreeStyleLayerBean) {
                position = (child.tag as ClockFreeStyleLayerBean).position
            } else if (child.tag is ViewInfo) {
                position = (child.tag as ViewInfo).position
            }
            position?.let {
                // A positive width or height is a fraction of the parent's measured size: 0.5 of
                // an 800 px parent gives 400 px. Zero leaves the layout's own value.
                if (it.width > 0) {
                    child.layoutParams.width = ((child.parent as View).measuredWidth * it.width).toInt()
                }
                if (it.height > 0) {
                    child.layoutParams.height = ((child.parent as View).measuredHeight * it.height).toInt()
                }
                // Inside a ConstraintLayout, the child is constrained to all four parent edges, so
                // x and y become horizontal and vertical bias (0 for start/top, 0.5 for centre, 1
                // for end/bottom). Percent sizes are set only for fractions in (0, 1]; dim_ratio
                // is passed through as written, e.g. 1:1.
                if (child.parent is ConstraintLayout) {
                    val cll = child.layoutParams as ConstraintLayout.LayoutParams
                    cll.topToTop = ConstraintSet.PARENT_ID
                    cll.bottomToBottom = ConstraintSet.PARENT_ID
                    cll.startToStart = ConstraintSet.PARENT_ID
                    cll.endToEnd = ConstraintSet.PARENT_ID
                    cll.verticalBias = it.y
                    cll.horizontalBias = it.x
                    cll.dimensionRatio = it.dim_ratio
                    if (it.width > 0 && it.width <= 1) {
                        cll.matchConstraintPercentWidth = it.width
                    }
                    if (it.height > 0 && it.height <= 1) {
                        cll.matchConstraintPercentHeight = it.height
                    }
                    // Provisional measure; the exact measure after this branch uses the pixel
                    // sizes set above.
                    child.measure(0, 0)
                } else {
                    // For other parents, the position becomes explicit size and margins. Without
                    // dim_ratio, left margin = parent width × (1 − width) × x, and the top margin
                    // is computed the same way: width 0.5 and x 0.5 in an 800 px parent give 200
                    // px. With dim_ratio, nothing happens unless width or height is positive.
                    if (it.dim_ratio.isNotEmpty()) {
                        if (it.width > 0 || it.height > 0) {
                            // dim_ratio is width:height; the given dimension sets the other,
                            // clamped to the parent, and width wins when both are positive. Ratio
                            // 2:1 with width 1 in an 800x300 parent first gives 800x400, which
                            // exceeds 300, so it becomes 600x300. A ratio without exactly one
                            // colon keeps the sizes but still sets margins.
                            val list = it.dim_ratio.split(":")
                            if (list.size == 2) {
                                var lw: Int
                                var lh: Int
                                if (it.width > 0) {
                                    lw = child.layoutParams.width
                                    lh = ((list[1].toFloat() / list[0].toFloat()) * child.layoutParams.width).toInt()
                                    if (lh > (child.parent as View).measuredHeight) {
                                        lh = (child.parent as View).measuredHeight
                                        lw = ((lh * list[0].toFloat()) / list[1].toFloat()).toInt()
                                    }
                                } else {
                                    lw = ((list[0].toFloat() / list[1].toFloat()) * child.layoutParams.height).toInt()
                                    lh = child.layoutParams.height
                                    if (lw > (child.parent as View).measuredWidth) {
                                        lw = (child.parent as View).measuredWidth
                                        lh = ((lw * list[1].toFloat()) / list[0].toFloat()).toInt()
                                    }
                                }
                                // The margins then spread the leftover space by x and y: (800 −
                                // 600) × 0.5 puts the child 100 px from the left.
                                child.layoutParams.width = lw
                                child.layoutParams.height = lh
                            }
                            (child.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                                ((((child.parent as View).measuredWidth - child.layoutParams.width) * it.x).toInt())
                            (child.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                                (((((child.parent as View).measuredHeight - child.layoutParams.height) * it.y).toInt()))
                        }
                    } else {
                        (child.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                            ((((child.parent as View).measuredWidth * (1 - it.width)) * it.x).toInt())
                        (child.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            (((((child.parent as View).measuredHeight * (1 - it.height)) * it.y).toInt()))
                    }
                }
                // Final measure: positive sizes are exact, while 0, MATCH_PARENT and WRAP_CONTENT
                // are measured unconstrained.
                child.measure(
                    if (child.layoutParams.width > 0) View.MeasureSpec.makeMeasureSpec(
                        child.layoutParams.width,
                        View.MeasureSpec.EXACTLY
                    ) else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    if (child.layoutParams.height > 0) View.MeasureSpec.makeMeasureSpec(
                        child.layoutParams.height,
                        View.MeasureSpec.EXACTLY
                    ) else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // The calendar grid container (id child_view) fits its cells to its measured size.
                // return@let skips only the rest of the work for this child; the loop continues.
                if (child.id == R.id.child_view) {
                    val cw = child.measuredWidth
                    val ch = child.measuredHeight
                    if (calendarDayList.isEmpty()) return@let
                    adapter?.getRv()?.let {
                        // Left and right padding is the fraction of the grid's width; top and
                        // bottom padding is the fraction of its height.
                        val vp = (calendarPadding * cw).toInt()
                        val hp = (calendarPadding * ch).toInt()
                        it.setPadding(vp, hp, vp, hp)
                    }
                    val hPadding = (calendarPadding * 2)
                    val paint = TextPaint()
                    paint.typeface = calendarDayTypeface
                    val oldCalendarItemTextSize = calendarItemTextSize
                    calendarItemSize = (18 * Resources.getSystem().displayMetrics.density).toInt()
                    calendarItemTextSize = 10f
                    var strTextSize = 10
                    paint.textSize = (strTextSize * Resources.getSystem().displayMetrics.density)
                    var tempTextWidth = paint.measureText(30.toString())
                    var tempTextHeight = paint.descent() - paint.ascent()
                    // Rows = cells / 7, header row included. For a 700x420 grid with padding 0.05:
                    // 420 − 42 = 378 over 6 rows gives 63, and 700 − 70 = 630 over 7 columns gives
                    // 90, so cells are 63 px.
                    val maxDayHeight = (ch - (ch * hPadding).toInt()) / (calendarDayList.size / 7)
                    val maxDayWidth = (cw - (cw * hPadding).toInt()) / 7
                    calendarItemSize = min(maxDayWidth, maxDayHeight)
                    // shrink the day text until "30" fits into one cell
                    while (min(tempTextWidth, tempTextHeight) > calendarItemSize) {
                        // Text starts at 10 and can only get smaller. It shrinks only while both
                        // the width of "30" and the line height exceed the cell.
                        strTextSize -= 1
                        paint.textSize = (strTextSize * Resources.getSystem().displayMetrics.density)
                        tempTextWidth = paint.measureText(30.toString())
                        tempTextHeight = paint.descent() - paint.ascent()
                    }
                    calendarItemTextSize = strTextSize.toFloat()
                    // The adapter is refreshed only when the size changed, so repeated measure
                    // passes do not rebind every cell.
                    if (oldCalendarItemTextSize == calendarItemTextSize) return@let
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Type names with the _1 suffix are grouped here, and the _2 variants in the next list.
         * Both lists are exposed as static fields for Java callers.
         */
        @JvmField
        val VELDEDOR_WIDGET_4x2_LIST = arrayListOf<String>(
            "internal_md_widget_1_1",
            "internal_md_widget_2_1",
            "internal_md_widget_3_1",
            "internal_md_widget_4_1",
        )

        @JvmField
        val VELDEDOR_WIDGET_2x2_LIST = arrayListOf<String>(
            "internal_md_widget_1_2",
            "internal_md_widget_2_2",
            "internal_md_widget_3_2",
            "internal_md_widget_4_2",
        )

        /**
         * Static bridges let Java code reach the private handleActiveSessions and call
         * loadGalleryImage on a given view.
         */
        @JvmStatic
        fun handleActiveSessions(view: ComposeWidgetView, controllers: List<MediaController>?) = view.handleActiveSessions(controllers)

        @JvmStatic
        fun loadMaskedGalleryImage(view: ComposeWidgetView, uri: Uri, maskBmp: Bitmap?, frameBmp: Bitmap?, name: String, imageView: ImageView) =
            view.loadGalleryImage(uri, maskBmp, frameBmp, name, imageView)
    }

    /**
     * Runs after the base init and clears the container's horizontal and vertical padding.
     */
    override fun init() {
        super.init()
        mWidgetContainer.horizontalPadding = 0
        mWidgetContainer.verticalPadding = 0
    }

    /**
     * Rebuilds the whole widget for widgetType, in a fixed order. The config is resolved and
     * parsed, every reference from the previous build is cleared, and the music listener is
     * removed. The container is emptied, each layer in config order adds its views above earlier
     * ones, and requestLayout triggers onMeasure to position them.
     */
    fun updateType(widgetType: String) {
        this.widgetType = widgetType
        // Bundled configs by type. An empty type chooses by the OS14 launcher flag, and any
        // unknown type yields an empty string, so the per-widget file is tried next.
        val assets = when (widgetType) {
            "" -> if (Utilities.IS_OS14_LAUNCHER) FileUtil.readAssetFile(context, "internal_widget_cfg_3.json") else FileUtil.readAssetFile(
                context, "love_heart_widget_cfg_1.json"
            )

            "love_heart_1" -> FileUtil.readAssetFile(context, "love_heart_widget_cfg_1.json")
            "love_heart_2" -> FileUtil.readAssetFile(context, "love_heart_widget_cfg_2.json")
            "love_heart_3" -> FileUtil.readAssetFile(context, "love_heart_widget_cfg_3.json")
            "love_heart_4" -> FileUtil.readAssetFile(context, "love_heart_widget_cfg_4.json")
            "love_heart_5" -> FileUtil.readAssetFile(context, "love_heart_widget_cfg_5.json")
            "love_heart_6" -> FileUtil.readAssetFile(context, "love_heart_widget_cfg_6.json")
            "love_heart_gallery_1" -> FileUtil.readAssetFile(context, "love_heart_gallery_widget_cfg_1.json")
            "love_heart_gallery_2" -> FileUtil.readAssetFile(context, "love_heart_gallery_widget_cfg_2.json")
            "internal_widget_1" -> FileUtil.readAssetFile(context, "internal_widget_cfg_1.json")
            "internal_widget_2" -> FileUtil.readAssetFile(context, "internal_widget_cfg_2.json")
            "internal_widget_3" -> FileUtil.readAssetFile(context, "internal_widget_cfg_3.json")
            "internal_widget_4" -> FileUtil.readAssetFile(context, "internal_widget_cfg_4.json")
            "internal_md_widget_1_1" -> FileUtil.readAssetFile(context, "internal_md_1_widget_cfg_1.json")
            "internal_md_widget_1_2" -> FileUtil.readAssetFile(context, "internal_md_1_widget_cfg_2.json")
            "internal_md_widget_2_1" -> FileUtil.readAssetFile(context, "internal_md_2_widget_cfg_1.json")
            "internal_md_widget_2_2" -> FileUtil.readAssetFile(context, "internal_md_2_widget_cfg_2.json")
            "internal_md_widget_3_1" -> FileUtil.readAssetFile(context, "internal_md_3_widget_cfg_1.json")
            "internal_md_widget_3_2" -> FileUtil.readAssetFile(context, "internal_md_3_widget_cfg_2.json")
            "internal_md_widget_4_1" -> FileUtil.readAssetFile(context, "internal_md_4_widget_cfg_1.json")
            "internal_md_widget_4_2" -> FileUtil.readAssetFile(context, "internal_md_4_widget_cfg_2.json")
            else -> ""
        }

        // Per-widget fallback: layer_cfg.json in the type's widget directory, used only when both
        // the directory and the file exist and the file is non-empty. Otherwise, or on any
        // exception, the inline tempCfg is used.
        val str = assets.ifEmpty {
            try {
                val widgetDir = PrefUtils.getWidgetDir(context, widgetType)
                val configFile = File(widgetDir, "layer_cfg.json")
                if (widgetDir.exists() && widgetDir.isDirectory && configFile.exists() && configFile.length() > 0) {
                    val api = PrefUtils.readFile(configFile)
                    api
                } else {
                    tempCfg
                }
            } catch (e: Exception) {
                e.printStackTrace()
                tempCfg
            }
        }
        runCatching {
            mClockFreeStyleBean = Gson().fromJson(str, ClockFreeStyleBean::class.java)
        }
        // Clears every reference into the old view tree before that tree is removed, so battery
        // and media updates stop reaching detached views.
        childs.clear()
        batteryClipView = null
        batteryTextView = null
        batteryListView.clear()
        unregisterMusicListener()
        musicButton = null
        singerTv = null
        songTv = null
        // Removing all views also drops the previous free_style view, though freeStyleWidgetView
        // keeps pointing at it until a new one replaces it.
        mWidgetContainer.removeAllViews()
        mClockFreeStyleBean?.let { freeStyleBean ->
            freeStyleBean.layer?.forEach { layer ->
                when (layer.type) {
                    "free_style" -> {
                        // A previous free_style view is removed, and the whole bean is stored for
                        // this widgetId through FreeStyleConfig before the new AppChooserCallback
                        // is created. The layer bean becomes the view's tag for onMeasure.
                        freeStyleWidgetView?.let { mWidgetContainer.removeView(it) }
                        FreeStyleConfig.save(context, widgetId, Gson().toJson(freeStyleBean))
                        val appWidgetView = AppChooserCallback(context, widgetId).apply {
                            tag = layer
                        }
                        childs.add(appWidgetView)
                        freeStyleWidgetView = appWidgetView
                        mWidgetContainer.addView(appWidgetView)
                    }

                    "text_clock_1" -> {
                        // Elements can only restyle views that already exist in the clock layout,
                        // matched by view_id; unknown ids are skipped. The first exception ends
                        // styling for the rest of the layer. Assets come from the directory of the
                        // config's name, not of widgetType.
                        val widgetDir = PrefUtils.getWidgetDir(context, freeStyleBean.name)
                        val inflater = LayoutInflater.from(context)
                        val textClockBinding = ClockFreeStyleTextClockLayoutBinding.inflate(inflater, this, false)
                        textClockBinding.root.tag = layer
                        childs.add(textClockBinding.root)
                        mWidgetContainer.addView(textClockBinding.root)
                        runCatching {
                            layer.views?.forEach { viewItem ->
                                val viewId = resources.getIdentifier(viewItem.view_id, "id", context.packageName)
                                if (viewId > 0) {
                                    val child = textClockBinding.root.findViewById<View?>(viewId)
                                    child?.let { parseViewInfo(viewItem, child, widgetDir) }
                                }
                            }
                        }
                    }

                    "calendar_widget_1" -> {
                        // Each element restyles the layout view with the same id or, failing that,
                        // a new view of its view_type. The rv_child element is only a style
                        // template: its colours, background, typeface and padding are copied for
                        // the day cells. Other elements are tagged for onMeasure and attached to
                        // the calendar root when not already in it.
                        val widgetDir = PrefUtils.getWidgetDir(context, freeStyleBean.name)
                        val inflater = LayoutInflater.from(context)
                        val calendarLayout = CustomCalendarLayoutBinding.inflate(inflater, this, false)
                        if (calendarLayout.root.parent == null) {
                            calendarLayout.root.tag = layer
                            childs.add(calendarLayout.root)
                            mWidgetContainer.addView(calendarLayout.root)
                        }
                        layer.views?.forEach { viewItem ->
                            var child: View? = null
                            if (viewItem.view_id.isNotEmpty()) {
                                val viewId = resources.getIdentifier(viewItem.view_id, "id", context.packageName)
                                if (viewId > 0) {
                                    child = calendarLayout.root.findViewById(viewId)
                                }
                            }
                            if (viewItem.view_type.isNotEmpty() && child == null) {
                                child = inflaterItemView(viewItem.view_type, inflater)
                            }
                            if (child != null) {
                                parseViewInfo(viewItem, child, widgetDir)
                                if (viewItem.view_id == "rv_child") {
                                    val textView = child as TextView
                                    calendarDayTextColor = textView.textColors
                                    calendarDayBgDrawable = textView.background
                                    calendarDayTypeface = textView.typeface
                                    calendarPadding = viewItem.padding
                                } else {
                                    childs.add(child)
                                    child.tag = viewItem
                                    if (child.parent == null) {
                                        (calendarLayout.root as ViewGroup).addView(child)
                                    }
                                }
                            }
                        }
                        // Weekday header starting on Sunday, matching Calendar.DAY_OF_WEEK, where
                        // Sunday is 1.
                        calendarDayList.clear()
                        calendarDayList.add("S")
                        calendarDayList.add("M")
                        calendarDayList.add("T")
                        calendarDayList.add("W")
                        calendarDayList.add("T")
                        calendarDayList.add("F")
                        calendarDayList.add("S")
                        val calendar = Calendar.getInstance()
                        // Today's date drives the whole month grid.
                        calendarDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                        val dyDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                        // Weekday column of the 1st, with 0 = Sunday. On Thursday the 15th,
                        // DAY_OF_WEEK is 5 and 15 % 7 = 1, so (5 − 1 + 7) % 7 = 4: the 1st is also
                        // a Thursday. Adding 7 keeps the value non-negative before the modulo.
                        val offset = ((dyDayOfWeek - (calendarDayOfMonth % 7)) + 7) % 7
                        val dayAmountInMonth = calendar.getActualMaximum(Calendar.DATE)
                        // Cells from the first column to the last day. For example, 30 days + 4 =
                        // 34 rounds up to 5 weeks: 35 day cells plus 7 header cells gives 42.
                        val dayAmount = dayAmountInMonth + offset
                        // 7 header cells plus whole weeks for the days of the month
                        val total = (dayAmount / 7 + if (dayAmount % 7 > 0) 1 else 0) * 7 + 7
                        var n = 1
                        // From index 7 on: blanks until the 1st's column, then numbers up to the
                        // month's length, then blanks to fill the last week.
                        for (i in 7 until total) {
                            if (i < 7 + offset || n > dayAmountInMonth) {
                                calendarDayList.add("")
                            } else {
                                calendarDayList.add(n.toString() + "")
                                n++
                            }
                        }
                        // Seven columns, so list order maps directly onto weekday columns.
                        val layoutManager = GridLayoutManager(context, 7)
                        calendarLayout.calendarRv.layoutManager = layoutManager
                        // The adapter is given this view; it replaces any adapter from an earlier
                        // build.
                        adapter = CalendarDayAdapter(this, context)
                        calendarLayout.calendarRv.adapter = adapter
                    }

                    "analog_clock_1" -> {
                        // Each element styles a view in the clock layout by id and, by its
                        // view_id, sets one face part: dial_1, hour_1, minute_1 and second_1 go to
                        // the first AnalogClock, and the _2 names to the second. An empty or
                        // unresolvable bg gives a transparent ColorDrawable. Any exception
                        // silently stops the remaining elements.
                        val widgetDir = PrefUtils.getWidgetDir(context, freeStyleBean.name)
                        val inflater = LayoutInflater.from(context)
                        val analogClockBinding = LibClockWidgetLayoutBinding.inflate(inflater, this, false)
                        if (analogClockBinding.root.parent == null) {
                            analogClockBinding.root.tag = layer
                            childs.add(analogClockBinding.root)
                            mWidgetContainer.addView(analogClockBinding.root)
                        }
                        try {
                            layer.views?.forEach { viewItem ->
                                val viewId = resources.getIdentifier(viewItem.view_id, "id", context.packageName)
                                if (viewId > 0) {
                                    val child = analogClockBinding.root.findViewById<View?>(viewId)
                                    child?.let { parseViewInfo(viewItem, child, widgetDir) }
                                }
                                val drawable = getBgDrawable(widgetDir, viewItem.bg)
                                val viewName = viewItem.view_id
                                drawable.toString()
                                val animClock = analogClockBinding.analogClockDail
                                val animClock2 = analogClockBinding.analogClock
                                when (viewName) {
                                    "dial_1" -> setAnalogClockDail(animClock, drawable)
                                    "hour_1" -> setAnalogClockHour(animClock, drawable)
                                    "minute_1" -> setAnalogClockMinute(animClock, drawable)
                                    "second_1" -> setAnalogClockSecond(animClock, drawable)
                                    "dial_2" -> setAnalogClockDail(animClock2, drawable)
                                    "hour_2" -> setAnalogClockHour(animClock2, drawable)
                                    "minute_2" -> setAnalogClockMinute(animClock2, drawable)
                                    "second_2" -> setAnalogClockSecond(animClock2, drawable)
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }

                    "weather_widget_1" -> {
                        // Every element is a fresh view created from view_type, given the id named
                        // by view_id (0 when empty or unknown) and added to the weather container.
                        // initViews runs only after all of them are added.
                        val widgetDir = PrefUtils.getWidgetDir(context, freeStyleBean.name)
                        val inflater = LayoutInflater.from(context)
                        val weatherBinding = CustomInspectLiuDigitalClock(context)
                        ConstraintLayout(context)
                        weatherBinding.tag = layer
                        childs.add(weatherBinding)
                        mWidgetContainer.addView(weatherBinding)
                        layer.views?.forEach { viewItem ->
                            val child = Ref.ObjectRef<View?>()
                            val viewId = if (viewItem.view_id.isNotEmpty()) {
                                resources.getIdentifier(viewItem.view_id, "id", context.packageName)
                            } else {
                                0
                            }
                            if (viewItem.view_type.isNotEmpty()) {
                                child.element = inflaterItemView(viewItem.view_type, inflater)
                            }
                            // no_unit on the temperature view strips every character except
                            // digits, minus and degree, e.g. 23°C becomes 23°. Setting the
                            // filtered text fires the watcher again, but the text then stays the
                            // same, so the comparison ends the recursion.
                            if (viewItem.text == "no_unit" && viewItem.view_id == "digital_clock_temperature" && (child.element is TextView)) {
                                (child.element as TextView?)?.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    }

                                    override fun afterTextChanged(s: Editable?) {
                                        val textView = child.element as? TextView ?: return
                                        val text = s?.toString() ?: return
                                        // keep only the temperature value, drop the unit letter
                                        val withoutUnit = text.filter { c -> c.isDigit() || c == '-' || c == '°' }
                                        if (withoutUnit != text) {
                                            textView.text = withoutUnit
                                        }
                                    }
                                })
                            }
                            if (child.element != null) {
                                child.element!!.setId(viewId)
                                parseViewInfo(viewItem, child.element!!, widgetDir)
                                childs.add(child.element!!)
                                child.element!!.tag = viewItem
                                weatherBinding.addView(child.element!!)
                                val position = viewItem.position
                                // Same edge constraints and biases as in onMeasure. A width or
                                // height of 0 with a percent makes that size a share of the
                                // container. Unlike the other layer types, dim_ratio is not set
                                // here.
                                if (child.element!!.parent is ConstraintLayout && position != null) {
                                    val cll = child.element!!.layoutParams as ConstraintLayout.LayoutParams
                                    cll.topToTop = ConstraintSet.PARENT_ID
                                    cll.bottomToBottom = ConstraintSet.PARENT_ID
                                    cll.startToStart = ConstraintSet.PARENT_ID
                                    cll.endToEnd = ConstraintSet.PARENT_ID
                                    cll.verticalBias = position.y
                                    cll.horizontalBias = position.x
                                    if (position.width > 0 && position.width <= 1) {
                                        cll.width = 0
                                        cll.matchConstraintPercentWidth = position.width
                                    }
                                    if (position.height > 0 && position.height <= 1) {
                                        cll.height = 0
                                        cll.matchConstraintPercentHeight = position.height
                                    }
                                }
                            }
                        }
                        weatherBinding.initViews()
                    }

                    "gallery_widget_1", "countdown_widget_1", "music_widget_1", "quote_widget_1", "custom_text_clock_1" -> {
                        // Shared builder for gallery, countdown, music, quote and custom text
                        // clock layers. An element restyles the layout view with the same id or,
                        // failing that, a new view of its view_type. It is then tagged for
                        // onMeasure and constrained like the weather elements, with dim_ratio also
                        // applied.
                        val widgetDir = PrefUtils.getWidgetDir(context, freeStyleBean.name)
                        val typeName = layer.type
                        val inflater = LayoutInflater.from(context)
                        val clockWidgetBinding = CustomTextClockLayoutBinding.inflate(inflater, this, false)
                        if (clockWidgetBinding.root.parent == null) {
                            clockWidgetBinding.root.tag = layer
                            childs.add(clockWidgetBinding.root)
                            mWidgetContainer.addView(clockWidgetBinding.root)
                        }
                        layer.views?.forEach { viewItem ->
                            var child: View? = null
                            if (viewItem.view_id.isNotEmpty()) {
                                val viewId = resources.getIdentifier(viewItem.view_id, "id", context.packageName)
                                if (viewId > 0) {
                                    child = clockWidgetBinding.root.findViewById(viewId)
                                }
                            }
                            if (viewItem.view_type.isNotEmpty() && child == null) {
                                child = inflaterItemView(viewItem.view_type, inflater)
                            }
                            if (child != null) {
                                // Quote text is limited to two lines and centred vertically before
                                // the config styling is applied.
                                if ((child is TextView) && layer.type == "quote_widget_1") {
                                    (child as TextView).apply {
                                        setLines(2)
                                        gravity = Gravity.CENTER_VERTICAL
                                    }
                                }
                                parseViewInfo(viewItem, child, widgetDir)
                                // For gallery images, the view_id also names the mask, looked up
                                // like any bg. Only when the context is an ImagePickHost: the
                                // masked picture saved earlier under the view_id's part before the
                                // first dot is shown if present, and a GalleryItemClickListener
                                // receives this view, the image, the mask and that name.
                                if ((child is ImageView) && layer.type == "gallery_widget_1") {
                                    val defaultImage = getBgDrawable(widgetDir, viewItem.view_id)
                                    val imageView = child as ImageView

                                    val widgetName = viewItem.view_id
                                    if (context is ImagePickHost) {
                                        val maskBmp = (defaultImage as? BitmapDrawable)?.bitmap
                                        val name = widgetName.split(".")[0]
                                        val bm = runCatching {
                                            BitmapFactory.decodeFile(
                                                File(File(context.externalCacheDir, "compose_widget_cache"), "widget_$widgetId").apply {
                                                    mkdirs()
                                                }.let { File(it, name).absolutePath }
                                            )
                                        }.getOrNull()
                                        bm?.let { imageView.setImageBitmap(it) }
                                        imageView.setOnClickListener(GalleryItemClickListener(this, imageView, maskBmp, name))
                                    }
                                }
                                // Music views are found by fixed view_ids. These casts require an
                                // ImageView and TextViews and throw otherwise.
                                if (viewItem.view_id == "music_play") {
                                    musicButton = child as ImageView
                                }
                                if (viewItem.view_id == "song_singer") {
                                    singerTv = child as TextView
                                }
                                if (viewItem.view_id == "song_title") {
                                    songTv = child as TextView
                                }
                                childs.add(child)
                                child.tag = viewItem
                                (clockWidgetBinding.root as ViewGroup).addView(child)
                                val position = viewItem.position
                                if (child.parent is ConstraintLayout && position != null) {
                                    val cll = child.layoutParams as ConstraintLayout.LayoutParams
                                    cll.topToTop = ConstraintSet.PARENT_ID
                                    cll.bottomToBottom = ConstraintSet.PARENT_ID
                                    cll.startToStart = ConstraintSet.PARENT_ID
                                    cll.endToEnd = ConstraintSet.PARENT_ID
                                    cll.verticalBias = position.y
                                    cll.horizontalBias = position.x
                                    cll.dimensionRatio = position.dim_ratio
                                    if (position.width > 0 && position.width <= 1) {
                                        cll.width = 0
                                        cll.matchConstraintPercentWidth = position.width
                                    }
                                    if (position.height > 0 && position.height <= 1) {
                                        cll.height = 0
                                        cll.matchConstraintPercentHeight = position.height
                                    }
                                }
                            }
                        }
                        // configMusic runs after all elements, so musicButton and the text views
                        // are already assigned.
                        if (layer.type == "music_widget_1") {
                            configMusic()
                        }
                    }

                    "battery_widget_1" -> {
                        // Same element handling as the shared branch, without dim_ratio, plus the
                        // battery hooks.
                        val widgetDir = PrefUtils.getWidgetDir(context, freeStyleBean.name)
                        val inflater = LayoutInflater.from(context)
                        val clockWidgetBinding = CustomTextClockLayoutBinding.inflate(inflater, this, false)
                        if (clockWidgetBinding.root.parent == null) {
                            clockWidgetBinding.root.tag = layer
                            childs.add(clockWidgetBinding.root)
                            mWidgetContainer.addView(clockWidgetBinding.root)
                        }
                        layer.views?.forEach { viewItem ->
                            var child: View? = null
                            if (viewItem.view_id.isNotEmpty()) {
                                val viewId = resources.getIdentifier(viewItem.view_id, "id", context.packageName)
                                if (viewId > 0) {
                                    child = clockWidgetBinding.root.findViewById(viewId)
                                }
                            }
                            if (viewItem.view_type.isNotEmpty() && child == null) {
                                child = inflaterItemView(viewItem.view_type, inflater)
                            }
                            if (child != null) {
                                parseViewInfo(viewItem, child, widgetDir)
                                childs.add(child)
                                child.tag = viewItem
                                (clockWidgetBinding.root as ViewGroup).addView(child)
                                val position = viewItem.position
                                if (child.parent is ConstraintLayout && position != null) {
                                    val cll = child.layoutParams as ConstraintLayout.LayoutParams
                                    cll.topToTop = ConstraintSet.PARENT_ID
                                    cll.bottomToBottom = ConstraintSet.PARENT_ID
                                    cll.startToStart = ConstraintSet.PARENT_ID
                                    cll.endToEnd = ConstraintSet.PARENT_ID
                                    cll.verticalBias = position.y
                                    cll.horizontalBias = position.x
                                    if (position.width > 0 && position.width <= 1) {
                                        cll.width = 0
                                        cll.matchConstraintPercentWidth = position.width
                                    }
                                    if (position.height > 0 && position.height <= 1) {
                                        cll.height = 0
                                        cll.matchConstraintPercentHeight = position.height
                                    }
                                }
                                // view_id chooses the clip side: battery_clip_horizontal_left
                                // keeps the left part and battery_clip_vertical_bottom the bottom
                                // part, each growing with the level. Any other id containing
                                // battery_clip keeps the plain drawable, so no level is applied
                                // and batteryReceiver's cast finds no ClipDrawable.
                                if (viewItem.view_id.contains("battery_clip")) {
                                    val imageView = child as ImageView
                                    batteryClipView = imageView
                                    val battery = getBatteryLevel()
                                    val clipBg = imageView.drawable
                                    var clipDrawable: Drawable? = clipBg
                                    when (viewItem.view_id) {
                                        "battery_clip_horizontal_left" -> {
                                            clipDrawable = ClipDrawable(clipBg, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                                        }

                                        "battery_clip_horizontal_right" -> {
                                            clipDrawable = ClipDrawable(clipBg, Gravity.RIGHT, ClipDrawable.HORIZONTAL)
                                        }

                                        "battery_clip_vertical_top" -> {
                                            clipDrawable = ClipDrawable(clipBg, Gravity.TOP, ClipDrawable.VERTICAL)
                                        }

                                        "battery_clip_vertical_bottom" -> {
                                            clipDrawable = ClipDrawable(clipBg, Gravity.BOTTOM, ClipDrawable.VERTICAL)
                                        }
                                    }
                                    if (clipDrawable is ClipDrawable) {
                                        clipDrawable.setLevel(battery * 100)
                                        imageView.setImageDrawable(clipDrawable)
                                    }
                                } else if (viewItem.view_id.contains("battery_list_icon")) {
                                    // Icons are appended in config order, which is also the order
                                    // in which configBatteryList shows them.
                                    batteryListView.add(child as ImageView)
                                }
                            }
                            // Runs after each element, so the gauge reflects the icons registered
                            // so far.
                            configBatteryList()
                        }
                    }
                }
            }
        }
        // Schedules onMeasure, which sizes and places the new children.
        requestLayout()
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast; passing a null receiver registers
     * nothing. The raw EXTRA_LEVEL is used as the percentage, and a missing intent or extra gives
     * 100.
     */
    private fun getBatteryLevel(): Int {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = context.registerReceiver(null, intentFilter)
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) ?: 100
        return level
    }

    /**
     * Resolves a bg name to a drawable and never returns null. Names may contain only letters,
     * digits, underscore and dot. A file of that name in assetsDir is tried first; otherwise the
     * part before the first dot names a drawable resource, e.g. dial_1.png tries
     * assetsDir/dial_1.png, then R.drawable.dial_1. Empty or invalid names and every failure give
     * a transparent ColorDrawable(0).
     */
    private fun getBgDrawable(
        assetsDir: File,
        bg: String,
    ): Drawable {
        if (bg.isEmpty()) {
            Log.e("getBgDrawable", "Invalid bg parameter: $bg")
            return ColorDrawable(0)
        }

        val pattern = Pattern.compile("[a-zA-Z0-9_\\.]+")
        if (!pattern.matcher(bg).matches()) {
            Log.e("getBgDrawable", "Invalid bg parameter: $bg")
            return ColorDrawable(0)
        }
        // createFromPath gives null for a missing or undecodable file, and the lookup then moves
        // on to resources.
        val drawable: Drawable? = runCatching { Drawable.createFromPath(File(assetsDir, bg).absolutePath) }
            .onFailure { e ->
                Log.e("getBgDrawable", "Failed to create drawable from path: ${e.message}")
            }
            .getOrNull()
        if (drawable != null) return drawable
        // A name starting with a dot, such as .png, leaves an empty resource name and is rejected.
        val name = bg.split(".").firstOrNull() ?: ""
        if (name.isEmpty()) {
            Log.e("getBgDrawable", "Invalid drawable name: $bg")
            return ColorDrawable(0)
        }
        // getIdentifier returns 0 when no drawable has that name.
        val identifier = resources.getIdentifier(name, "drawable", context.packageName)
        if (identifier == 0) return ColorDrawable(0)
        return runCatching { ResourcesCompat.getDrawable(resources, identifier, null) ?: ColorDrawable(0) }
            .onFailure { e ->
                Log.e("getBgDrawable", "Failed to get drawable resource: ${e.message}")
            }
            .getOrElse { ColorDrawable(0) }
    }

    /**
     * The widget has no title.
     */
    override fun getTitle(): String {
        return ""
    }

    /**
     * Starts battery updates while attached; the receiver is not exported, and registration
     * failures are swallowed. The music hook is set up again only if a music layer was built,
     * because detaching removed its listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        runCatching {
            ContextCompat.registerReceiver(context, batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        if (musicButton != null) {
            configMusic()
        }
    }

    /**
     * Mirrors onAttachedToWindow. Unregistering a receiver that was never registered throws, which
     * runCatching absorbs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runCatching {
            context.unregisterReceiver(batteryReceiver)
        }
        unregisterMusicListener()
    }

    /**
     * Sets the second hand. With iconHandsSupported, only bitmap drawables are used, through the
     * Icon setter. Otherwise the drawable is written into AnalogClock's private mSecondHand field
     * by reflection, and a missing field is only printed.
     */
    private fun setAnalogClockSecond(animClock: AnalogClock, drawable: Drawable) {
        if (DeviceFlags.iconHandsSupported) {
            if (drawable is BitmapDrawable) {
                animClock.setSecondHand(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val field = AnalogClock::class.java.getDeclaredField("mSecondHand")
                field.isAccessible = true
                field[animClock] = drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Minute-hand counterpart: a bitmap through setMinuteHand when icons are supported, otherwise
     * a reflective write to mMinuteHand.
     */
    private fun setAnalogClockMinute(animClock: AnalogClock, drawable: Drawable) {
        if (DeviceFlags.iconHandsSupported) {
            if (drawable is BitmapDrawable) {
                animClock.setMinuteHand(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val field = AnalogClock::class.java.getDeclaredField("mMinuteHand")
                field.isAccessible = true
                field[animClock] = drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hour-hand counterpart, using setHourHand or the private mHourHand field.
     */
    private fun setAnalogClockHour(animClock: AnalogClock, drawable: Drawable) {
        if (DeviceFlags.iconHandsSupported) {
            if (drawable is BitmapDrawable) {
                animClock.setHourHand(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val field = AnalogClock::class.java.getDeclaredField("mHourHand")
                field.isAccessible = true
                field[animClock] = drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dial counterpart, using setDial or the private mDial field. On the icon path, non-bitmap
     * drawables such as the transparent fallback are ignored.
     */
    private fun setAnalogClockDail(animClock: AnalogClock, drawable: Drawable) {
        if (DeviceFlags.iconHandsSupported) {
            if (drawable is BitmapDrawable) {
                animClock.setDial(Icon.createWithBitmap(drawable.bitmap))
            }
        } else {
            try {
                val field = AnalogClock::class.java.getDeclaredField("mDial")
                field.isAccessible = true
                field[animClock] = drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
