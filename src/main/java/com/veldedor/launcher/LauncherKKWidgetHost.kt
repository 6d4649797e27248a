/*
 * Builds the launcher's own desktop widget views and describes their grid footprint and preview
 * art, all keyed by integer kind codes such as 8015 to 8104. Placement code calls createView with
 * a kind and the saved LauncherAppWidgetInfo, and gets a configured LauncherKKWidgetHostView
 * subclass or null. The companion supplies the default widget list with its spans
 * (getKKWidgetInfo), the minimum span per kind (getKKWidgetMinSpan), the preview drawable per
 * saved info (getPreviewImage), and fitSpan, which createView also uses. The host's only state is
 * mLauncher, which must be assigned before createView is asked for kinds 8029, 8030, 8031 or 8032.
 */
package com.veldedor.launcher

import app.launcher.DispatchReceiver
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.weather.widget.LiuDigtalClock
import com.weather.widget.LiuDigtalClock4x2
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget
import com.veldedor.launcher.setting.data.SettingData
import com.veldedor.launcher.widget.ComposeWidgetView
import com.veldedor.widget.FreeStyleWrapView
import com.veldedor.widget.ParallaxWallpaperDisplayWidgetView
import com.veldedor.widget.SamsungWeatherClockView
import com.veldedor.widget.clock.ClockDateView
import com.veldedor.widget.clock.ClockView
import com.veldedor.widget.flip.FlipWidgetView
import app.launcher.action.WidgetHolderView
import f2.WidgetBeanCache
import app.widget2.CalendarWidgetModel
import app.widget2.FlipWidgetHolder
import h9.ModeWidgetHolder
import app.widget2.CompactClockWidget
import app.widget2.ShortcutLaunchHolder
import app.widget2.ShortcutLaunchHolder2
import h9.ShortcutLaunchHolder3
import h9.ShortcutSearchHolder
import h9.SimpleWidgetHolder
import h9.TimeWidgetHolder
import h9.TimedWidgetHolder
import h9.WeatherClockHolder
import com.veldedor.widget.battery.BatteryWidgetView
import j9.ClockDateHolder
import app.widget.clock.MaterialClockWidget
import app.widget.clock.ClockWidgetState
import app.search.GoogleSearchWidgetView
import n9.GalaxyWeatherHolderView
import app.launcher.weather.WeatherCardWidget
import app.launcher.weather.WeatherClockWidgetView
import app.dispatch.WeatherWidget
import freestyle.AppChooserCallback
import java.util.ArrayList

// 处理Launcher桌面组件显示+显示组件信息
class LauncherKKWidgetHost {
    /**
     * Read by createView for kinds 8029, 8030, 8031 and 8032, as the view constructor argument and
     * as the context for inflation and lookups; if it is unassigned, Kotlin throws
     * UninitializedPropertyAccessException on the first such call.
     */
    lateinit var mLauncher: Launcher
    /**
     * Maps kind to a concrete view and configures it before returning. widgetId is passed as a
     * Long, but most branches truncate it with toInt(), keeping only the low 32 bits; 8023 to 8025
     * receive the full value. info is read only by 8032 (its spanX) and 8094 (passed to fitSpan).
     */
    fun createView(
        context: Context, kind: Int, info: LauncherAppWidgetInfo?, widgetId: Long
    ): LauncherKKWidgetHostView? {
        // Stays null for any kind without a branch, for example 8080, 8083 or 8092, so callers
        // must handle a null result.
        var view: LauncherKKWidgetHostView? = null
        when (kind) {
            8081 -> {
                view = GoogleSearchWidgetView(context)
            }

            8087 -> {
                view = WidgetHolderView(context, widgetId.toInt())
            }

            8015 -> {
                view = ClockDateHolder(context)
            }

            8016 -> {
                view = ClockWidgetState(context)
            }

            8017 -> {
                view = MaterialClockWidget(context)
            }

            8018 -> {
                view = ShortcutLaunchHolder(context, null)
            }

            8019 -> {
                view = ShortcutLaunchHolder2(context, null)
            }

            8020 -> {
                view = ShortcutLaunchHolder3(context, null)
            }

            8021 -> {
                // The search holder starts with an empty item list and index 0 selected, so it has
                // no entries until something fills items later.
                val viewX = ShortcutSearchHolder(context, null)
                viewX.items = ArrayList()
                viewX.selectedIndex = 0
                view = viewX
            }

            8022 -> {
                view = CalendarWidgetModel(context)
            }

            8023, 8024, 8025 -> {
                // These three kinds share one holder class. The untruncated Long id is the only
                // thing that separates their instances here.
                view = TimedWidgetHolder(context, widgetId)
            }

            8026 -> {
                // The three flip kinds differ only in the third constructor argument: 8026 passes
                // 0, 8027 passes 1 and 8028 passes 2.
                val widgetViewX = FlipWidgetView(context, widgetId.toInt(), 0)
                view = widgetViewX
            }

            8027 -> {
                view = FlipWidgetView(context, widgetId.toInt(), 1)
            }

            8028 -> {
                view = FlipWidgetView(context, widgetId.toInt(), 2)
            }

            8029 -> {
                // Unlike most branches, this one builds with mLauncher rather than the passed
                // context, so it depends on mLauncher being set.
                val viewX = WeatherClockHolder(mLauncher, null)
                val widgetColor: Int = SettingData.getWeatherWidgetColor(viewX.getContext())
                try {
                    // Inflates with attachToRoot false so the child gets its own params below. An
                    // exception from the inflate or the cast is printed, and the holder is still
                    // returned, with no child.
                    val widgetsView: ParallaxWallpaperDisplayWidgetView =
                        LayoutInflater.from(mLauncher).inflate(
                            R.layout.parallax_wallpaper_display_widget, viewX, false
                        ) as ParallaxWallpaperDisplayWidgetView
                    // The child fills the holder (-1 is MATCH_PARENT on both axes). The holder
                    // itself matches its parent's width and wraps its content's height (-2 is
                    // WRAP_CONTENT).
                    viewX.addView(widgetsView, FrameLayout.LayoutParams(-1, -1))
                    viewX.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                view = viewX
            }

            8030 -> {
                val viewX = ModeWidgetHolder(mLauncher, widgetId.toInt())
                view = viewX
            }

            8031 -> {
                view = ClockDateView(mLauncher, null)
            }

            8032 -> {
                // Seeding runs only for this launcher variant and only when g.t returns an empty
                // value for this id; info must be non-null then, or the !! throws
                // NullPointerException.
                val viewX = ComposeWidgetView(mLauncher, null)
                val widgetIdX: Int = widgetId.toInt()
                if (Utilities.IS_VELDEDOR_LAUNCHER) {
                    val appWidgetCache = WidgetBeanCache.colorGroups
                    if (TextUtils.isEmpty(com.bumptech.glide.g.t(mLauncher, widgetIdX))) {
                        // The seeded value depends only on width: spanX 2 gives
                        // "internal_md_widget_1_2", and any other spanX, such as 1 or 4, gives
                        // "internal_md_widget_1_1".
                        com.bumptech.glide.g.B(
                            mLauncher,
                            widgetIdX,
                            if (info!!.spanX == 2) "internal_md_widget_1_2" else "internal_md_widget_1_1"
                        )
                    }
                }
                viewX.widgetId = widgetIdX
                // Padding is cleared only if the view already has a parent at this point;
                // otherwise the step is skipped.
                val linearLayout: ViewGroup? = viewX.parent as ViewGroup?
                if (linearLayout != null) {
                    linearLayout.setPadding(0, 0, 0, 0)
                }
                val appWidgetCache2 = WidgetBeanCache.colorGroups
                // The view's type is taken from g.t for the same id that may have been seeded
                // above, so seeding must come first.
                viewX.updateType(com.bumptech.glide.g.t(viewX.context, widgetIdX))
                val context: Context = viewX.context
                // The colour lives in the private preference file "widget_cfg_pref_name" under a
                // key with the id appended: id 12 reads "pref_widget_color12". A missing key gives
                // 0.
                val i: Int =
                    context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                        .getInt("pref_widget_color$widgetIdX", 0)
                // 查找首项为所存颜色的分组，找不到时用第二组
                var colorGroup: ArrayList<*>? = null
                // Each group is cast to a list and its element 0 to an Int. A group whose first
                // element is not an Int throws ClassCastException, and an empty group throws
                // IndexOutOfBoundsException.
                for (next in WidgetBeanCache.colorGroups) {
                    val candidate = next as ArrayList<*>
                    val color = candidate[0] as Int?
                    if (color != null && color == i) {
                        colorGroup = candidate
                        break
                    }
                }
                if (colorGroup == null) {
                    // The fallback indexes position 1, so colorGroups needs at least two entries
                    // when no stored colour matches.
                    colorGroup = WidgetBeanCache.colorGroups[1] as ArrayList<*>
                }
                colorGroup.size
                viewX.widgetId = widgetIdX
                val appWidgetCache3 = WidgetBeanCache.colorGroups
                val context2: Context = viewX.context
                viewX.updateType(com.bumptech.glide.g.t(context2, widgetIdX))
                view = viewX
            }

            8089 -> {
                val viewX = WidgetHolderView(context, null)
                // The id is first set to 0 and then to the real id before inflation. This way
                // bindSwitches only ever sees the final id.
                viewX.rahmenId = 0
                // The receiver is built around this view with the argument 3 while rahmenId is
                // still 0.
                viewX.updateReceiver = DispatchReceiver(viewX, 3)
                viewX.rahmenId = widgetId.toInt()
                // Because of the two-argument inflate with a non-null root, the layout is attached
                // to viewX and the root itself is returned. So container refers to viewX.
                // bindSwitches must run after this assignment.
                viewX.container = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.switch_widget_host, viewX
                ) as ViewGroup
                viewX.bindSwitches()
                view = viewX
            }

            8090 -> {
                val viewX = ClockView(context, null)
                view = viewX
            }

            8091 -> {
                val viewX = FreeStyleWrapView(context, null)
                val i2: Int = widgetId.toInt()
                // Any earlier chooser is taken out before the new one is added, so this path
                // leaves the wrapper with a single chooser child, bound to this widget id.
                val widgetHolderView: AppChooserCallback? = viewX.chooserView
                if (widgetHolderView != null) {
                    viewX.removeView(widgetHolderView)
                }
                val context33: Context = viewX.context
                val appChooserCallback = AppChooserCallback(context33, i2)
                viewX.chooserView = appChooserCallback
                viewX.addView(appChooserCallback)
                view = viewX
            }

            8093 -> {
                // Kinds 8093 and 8101 build the same compact clock class with no id, so their
                // instances are identical at creation.
                val widgetView = CompactClockWidget(context, null)
                view = widgetView
            }

            8101 -> {
                val widgetView = CompactClockWidget(context, null)
                view = widgetView
            }

            8094 -> {
                // This changes the caller's info before the view exists (fitSpan).
                if (info != null) {
                    fitSpan(context, info)
                }
                val viewX = WeatherClockWidgetView(context, null)
                // Cleared first so that, if the clock construction below throws, the field stays
                // null instead of holding a previous clock.
                viewX.clockView = null
                val widgetColor: Int = SettingData.getWeatherWidgetColor(viewX.getContext())
                val auto: Boolean = SettingData.getColorModeAuto(viewX.getContext())
                try {
                    // The 4x2 digital clock is used only for this launcher variant; other builds
                    // get the single-argument LiuDigtalClock.
                    viewX.clockView = if (Utilities.IS_VELDEDOR_LAUNCHER) {
                        LiuDigtalClock4x2(context, null)
                    } else {
                        LiuDigtalClock(context)
                    }
                    // Auto mode is applied before the explicit colour. Any exception in this block
                    // is printed, and the wrapper is still returned, possibly with no clock child.
                    viewX.clockView.setWeatherColorModeIsAuto(auto)
                    viewX.clockView.updateTextColor(widgetColor)
                    viewX.addView(viewX.clockView)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                view = viewX
            }

            8095 -> {
                val cardView = GalaxyWeatherHolderView(context, null)
                // The auto and night settings decide between two fixed palettes below; the stored
                // weather colour is not used in this branch.
                val colorModeAuto: Boolean = SettingData.getColorModeAuto(context)
                val showIcon: Boolean = SettingData.getWeatherIcon(context)
                // The icon counts as auto-coloured only when the auto colour mode, the icon
                // setting and the storage permission (to read the wallpaper) all hold.
                val touse: Boolean = showIcon && com.bumptech.glide.d.hasStoragePermission(context)
                val dark = SettingData.getNightModeEnable(context)
                val views = GalaxyWeatherWidget(context, null)
                cardView.weatherWidget = views
                val isAutoIcon = colorModeAuto && touse
                views.autoColor = isAutoIcon
                val temp: TextView? = views.tempText
                val high: TextView? = views.highText
                val icon: ImageView? = views.iconImage
                val iconLow: ImageView? = views.lowIconImage
                // Either condition forces black text and black-tinted icons. For example, auto
                // mode off with night mode on still gives black; only when both are false are the
                // filters cleared and the text set to white.
                if (isAutoIcon || dark) {
                    high?.setTextColor(Color.BLACK)
                    temp?.setTextColor(Color.BLACK)
                    iconLow?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    icon?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                } else {
                    iconLow?.setColorFilter(null)
                    icon?.setColorFilter(null)
                    high?.setTextColor(Color.WHITE)
                    temp?.setTextColor(Color.WHITE)
                }
                cardView.addView(views)
                view = cardView
            }

            8096 -> {
                view = BatteryWidgetView(context)
            }

            8102 -> {
                view = TimeWidgetHolder(context, widgetId.toInt())
            }

            8097 -> {
                try {
                    if (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER) {
                        // Both conditions build the same class. If its constructor throws, the
                        // exception is dropped silently and createView returns null for this kind.
                        view = WeatherCardWidget(context)
                    } else {
                        view = WeatherCardWidget(context)
                    }
                } catch (e: Exception) {
                }
            }

            8098 -> {
                view = WeatherWidget(context)
            }

            8099 -> {
                // Unlike 8098, which builds the same class, this kind also calls onUpdated(null)
                // right after construction.
                view = WeatherWidget(context)
                (view as WeatherWidget).onUpdated(null)
            }

            8103 -> {
                val viewX = WeatherClockHolder(context, null)
                val colorW: Int = SettingData.getWeatherWidgetColor(viewX.getContext())
                try {
                    // Inflated unattached and added afterwards. The same stored weather colour is
                    // applied as text colour to the three texts and as a colour filter to the
                    // three image views; any failure is printed and the empty holder is returned.
                    val widgetView: SamsungWeatherClockView =
                        LayoutInflater.from(context).inflate(
                            R.layout.weather_clock_samsung, viewX, false
                        ) as SamsungWeatherClockView
                    widgetView.timeText.setTextColor(colorW)
                    widgetView.conditionText.setTextColor(colorW)
                    widgetView.temperatureText.setTextColor(colorW)
                    widgetView.iconView.setColorFilter(colorW)
                    widgetView.backgroundView.setColorFilter(colorW)
                    widgetView.secondaryIconView.setColorFilter(colorW)
                    viewX.addView(widgetView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                view = viewX
            }

            8100 -> {
                view = FlipWidgetHolder(context, null)
            }

            8104 -> {
                view = SimpleWidgetHolder(context)
            }
        }
        // The result is not yet attached anywhere; callers add it to their own parent.
        return view
    }

    companion object {
        /**
         * The span the kind's view takes on the grid. The weather clock (8094) spans the whole
         * configured column count, for example 5 columns gives spanX 5. It takes two rows only
         * when the grid has 7 or more rows, so a 6-row grid keeps the existing spanY.
         */
        @JvmStatic
        fun fitSpan(context: Context, info: LauncherAppWidgetInfo) {
            if (info.appWidgetId == 8094) {
                info.spanX = SettingData.getDesktopGridColumn(context) // 更改成配置的列数
                if (SettingData.getDesktopGridRow(context) >= 7) {
                    info.spanY = 2 // 配置的行数不少于7时占两行
                }
            }
        }

        /**
         * Points are columns by rows (x, y). getKKWidgetMinSpan returns these shared instances
         * directly, and android.graphics.Point is mutable, so a caller that changes the returned
         * Point changes the value seen by every later caller.
         */
        val MINSPAN_SWITCH_WIDGET: Point = Point(3, 1)
        val MINSPAN_DIGITAL_CLOCK_WIDGET: Point = Point(2, 1)
        private val MINSPAN_WEATHER_WIDGET: Point = Point(3, 1)
        private val MINSPAN_CLEANER_WIDGET: Point = Point(1, 1)
        private val MINSPAN_GOOGLE_SEARCH_WIDGET: Point = Point(2, 1)
        val MINSPAN_WIDGET: Point = Point(1, 1)
        val MINSPAN_YAHOO_WEATHER: Point = Point(3, 1)
        val MINSPAN_S8_WEATHER: Point = Point(2, 1)
        val MINSPAN_BATTERY: Point = Point(2, 2)
        val MINSPAN_2x2 = Point(2, 2)
        val MINSPAN_4x1: Point = Point(4, 1)
        val MINSPAN_4x2: Point = Point(4, 2)
        val MINSPAN_4x3: Point = Point(4, 3)
        val MINSPAN_4x4: Point = Point(4, 4)

        @JvmStatic
        fun getKKWidgetInfo(): ArrayList<ItemInfo?> {
            // Builds the default widget entries. Each a_2.t call receives the list, the previous
            // entry, the next kind and 5, and the info it returns gets its spans set in the apply
            // block. For every kind configured here, minSpanX and minSpanY match what
            // getKKWidgetMinSpan returns, for example 4x4 for 8099.
            val mWidgetList = ArrayList<ItemInfo?>()
            val lastWidget: LauncherAppWidgetInfo
            // The iOS variant configures twenty kinds, starting with 8015 and ending with 8081 and
            // 8094. Other builds configure 8100, 8081, 8094, 8095 and 8103.
            if (Utilities.IS_IOS_LAUNCHER) {
                val launcherKKWidget =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList,
                        LauncherAppWidgetInfo(
                            8015, 5
                        ).apply {
                            spanX = 2
                            spanY = 2
                            minSpanX = 2
                            minSpanY = 2
                        }, 8016, 5
                    ).apply {
                        spanX = 4
                        spanY = 2
                        minSpanX = 4
                        minSpanY = 2
                    }
                val launcherKKWidget22 = com.google.android.exoplayer2.mediacodec.a_2.t(
                    mWidgetList, launcherKKWidget,
                    8017, 5
                ).apply {
                    spanX = 2
                    spanY = 2
                    minSpanX = 2
                    minSpanY = 2
                }
                val launcherKKWidget34 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget22,
                        8097,
                        5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget44 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget34, 8098,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 2
                        minSpanX = 4
                        minSpanY = 2
                    }
                val launcherKKWidget54 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget44,
                        8099,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 4
                        minSpanX = 4
                        minSpanY = 4
                    }
                val launcherKKWidget64 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget54,
                        8102, 5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget74 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget64, 8023,
                        5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget84 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget74, 8024,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 2
                        minSpanX = 4
                        minSpanY = 2
                    }
                val launcherKKWidget94 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget84, 8025,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 4
                        minSpanX = 4
                        minSpanY = 4
                    }
                val launcherKKWidget104 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget94, 8021,
                        5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget114 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget104, 8022,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 2
                        minSpanX = 4
                        minSpanY = 2
                    }
                val launcherKKWidget124 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget114, 8018,
                        5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget134 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget124, 8019,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 2
                        minSpanX = 4
                        minSpanY = 2
                    }
                val launcherKKWidget144 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget134, 8020,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 4
                        minSpanX = 4
                        minSpanY = 4
                    }
                val launcherKKWidget154 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget144, 8096,
                        5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget164 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget154, 8104,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 1
                        minSpanX = 4
                        minSpanY = 1
                    }
                val launcherKKWidget174 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget164, 8101,
                        5
                    ).apply {
                        spanX = 2
                        spanY = 2
                        minSpanX = 2
                        minSpanY = 2
                    }
                val launcherKKWidget184 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget174, 8081,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 1
                        minSpanX = 2
                        minSpanY = 1
                    }
                mWidgetList.add(launcherKKWidget184)
                // On this path the final 8094 entry is constructed directly, and then added to the
                // list below.
                lastWidget = LauncherAppWidgetInfo(8094, 5)
            } else {
                val launcherKKWidget14 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList,
                        LauncherAppWidgetInfo(
                            8100, 5
                        ).apply {
                            spanX = 2
                            spanY = 2
                            minSpanX = 2
                            minSpanY = 2
                        }, 8081,
                        5
                    ).apply {
                        spanX = 4
                        spanY = 1
                        minSpanX = 2
                        minSpanY = 1
                    }
                val launcherKKWidget24 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget14,
                        8094,
                        5
                    ).apply {
                        spanX = 3
                        spanY = 1
                        minSpanX = 3
                        minSpanY = 1
                    }
                val launcherKKWidget34 =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget24,
                        8095, 5
                    ).apply {
                        spanX = 2
                        spanY = 1
                        minSpanX = 2
                        minSpanY = 1
                    }
                // The returned 8103 info is not given spans here; the shared apply block that
                // follows does that.
                lastWidget =
                    com.google.android.exoplayer2.mediacodec.a_2.t(
                        mWidgetList, launcherKKWidget34,
                        8103, 5
                    )
            }
            // Both branches end with a 3x1 entry (8094 on iOS, 8103 otherwise), matching the 3x1
            // minimum getKKWidgetMinSpan gives those kinds. At placement, fitSpan may still widen
            // 8094 to the full column count.
            lastWidget.apply {
                spanX = 3
                spanY = 1
                minSpanX = 3
                minSpanY = 1
            }
            // The list is a new ArrayList on every call, so callers may modify it without
            // affecting later calls.
            mWidgetList.add(lastWidget)
            return mWidgetList
        }

        // 按组件类型编号返回最小占格
        fun getKKWidgetMinSpan(kind: Int): Point {
            // Unlisted kinds, for example 8031 or 8032, fall through to this fresh 1x1 Point. Only
            // this default is a new object; every listed kind returns a shared constant.
            var mMinSpan = Point(1, 1)
            when (kind) {
                8080 -> {
                    mMinSpan = MINSPAN_CLEANER_WIDGET
                }

                8081 -> {
                    mMinSpan = MINSPAN_GOOGLE_SEARCH_WIDGET
                }

                8083, 8103 -> {
                    mMinSpan = MINSPAN_WEATHER_WIDGET
                }

                8095 -> {
                    mMinSpan = MINSPAN_S8_WEATHER
                }

                8087, 8090, 8091, 8092 -> {
                    mMinSpan = MINSPAN_WIDGET
                }

                8015, 8017, 8018, 8021, 8023, 8026 -> {
                    mMinSpan = MINSPAN_2x2
                }

                8016, 8019, 8022, 8024, 8028, 8029, 8030 -> {
                    mMinSpan = MINSPAN_4x2
                }

                8020, 8025 -> {
                    mMinSpan = MINSPAN_4x4
                }

                8027 -> {
                    mMinSpan = MINSPAN_4x1
                }

                8089 -> {
                    mMinSpan = MINSPAN_SWITCH_WIDGET
                }

                8093 -> {
                    mMinSpan = MINSPAN_DIGITAL_CLOCK_WIDGET
                }

                8094 -> {
                    mMinSpan = MINSPAN_YAHOO_WEATHER
                }

                8096 -> {
                    mMinSpan = MINSPAN_BATTERY
                }

                8097, 8100, 8101, 8102 -> {
                    mMinSpan = MINSPAN_2x2
                }

                8098 -> {
                    mMinSpan = MINSPAN_4x2
                }

                8099 -> {
                    mMinSpan = MINSPAN_4x4
                }

                8104 -> {
                    mMinSpan = MINSPAN_4x1
                }
            }
            // For example, kind 8027 and kind 8104 both return MINSPAN_4x1, that is, 4 columns by
            // 1 row.
            return mMinSpan
        }

        @JvmStatic
        fun getPreviewImage(info: LauncherAppWidgetInfo): Int {
            // Only items of type 5 get a preview; any other itemType, or an id with no branch,
            // falls through to 0. Android treats 0 as no resource, so callers must check for it
            // before loading the drawable.
            if (info.itemType == 5) {
                val widgetId = info.appWidgetId
                when (widgetId) {
                    8080 -> return R.drawable.kk_widget_preview_8080
                    8081 -> return R.drawable.kk_widget_preview_8081
                    8083 -> return R.drawable.kk_widget_preview_8083
                    8087 -> return R.drawable.kk_widget_preview_8087
                    -1002 -> return R.drawable.kk_widget_preview_minus_1002
                    -1001 -> return R.drawable.kk_widget_preview_minus_1001
                    -1000 -> return R.drawable.kk_widget_preview_minus_1000
                    8015 -> return R.drawable.kk_widget_preview_8015
                    8016 -> return R.drawable.kk_widget_preview_8016
                    8017 -> return R.drawable.kk_widget_preview_8017
                    8018 -> return R.drawable.kk_widget_preview_8018
                    8019 -> return R.drawable.kk_widget_preview_8019
                    8020 -> return R.drawable.kk_widget_preview_8020
                    8021 -> return R.drawable.kk_widget_preview_8021
                    8022 -> return R.drawable.kk_widget_preview_8022
                    8023 -> return R.drawable.kk_widget_preview_8023
                    8024 -> return R.drawable.kk_widget_preview_8024
                    8025 -> return R.drawable.kk_widget_preview_8025
                    8026 -> return R.drawable.kk_widget_preview_8026
                    8027 -> return R.drawable.kk_widget_preview_8027
                    8028 -> return R.drawable.kk_widget_preview_8028
                    8029 -> return R.drawable.kk_widget_preview_8029
                    8030 -> return R.drawable.kk_widget_preview_8030
                    8031 -> return R.drawable.kk_widget_preview_8031
                    8032 -> {
                        // The 2x2 art is chosen only for this launcher variant and only for an
                        // exact 2x2 span. A 2x1 or 4x2 item, or any span on another variant, gets
                        // the default preview.
                        return if (Utilities.IS_VELDEDOR_LAUNCHER && info.spanX == 2 && info.spanY == 2) {
                            R.drawable.kk_widget_preview_8032_2x2
                        } else {
                            R.drawable.kk_widget_preview_8032
                        }
                    }

                    8089 -> return R.drawable.kk_widget_preview_8089
                    8090 -> return R.drawable.kk_widget_preview_8090
                    8091 -> return R.drawable.kk_widget_preview_8091
                    8092 -> return R.drawable.kk_widget_preview_8092
                    8093 -> return R.drawable.kk_widget_preview_8093
                    8094 -> return R.drawable.kk_widget_preview_8094
                    8095 -> return R.drawable.kk_widget_preview_8095
                    8096 -> return R.drawable.kk_widget_preview_8096
                    8097 -> return R.drawable.kk_widget_preview_8097
                    8098 -> return R.drawable.kk_widget_preview_8098
                    8099 -> return R.drawable.kk_widget_preview_8099
                    8100 -> return R.drawable.kk_widget_preview_8100
                    8101 -> return R.drawable.kk_widget_preview_8101
                    8102 -> return R.drawable.kk_widget_preview_8102
                    8103 -> return R.drawable.kk_widget_preview_8103
                    8104 -> return R.drawable.kk_widget_preview_8104
                }
            }
            return 0
        }
    }
}
