/*
 * Runs one deferred action for one of many unrelated UI and background components, choosing the
 * action by the integer kind and casting target to the type that action expects. Callers must pair
 * each kind with a matching target: a mismatched pair fails with ClassCastException only when
 * run() executes, not at construction. Most branches touch views, tab layouts, fragments or
 * broadcast receivers, which Android expects on the main thread. Kind 10 instead reads
 * preferences, builds a request bundle, and stores decoded results on whatever thread runs it. The
 * object holds no state between runs.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.android.wallpaper.util.TimeUtils.TimeTicker
import com.android.wallpaper.widget.LockScreenPreviewer

import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.color.HomeWallpaperSupplier
import com.android.customization.model.mode.DarkModeSectionController
import com.android.wallpaper.module.WallpaperUtils2
import com.tortadex.edit.EditActivity
import com.veldedor.launcher.BubbleTextView
import com.veldedor.launcher.Folder
import com.veldedor.launcher.FolderIcon
import com.veldedor.launcher.FolderInfo
import com.veldedor.launcher.R
import com.veldedor.launcher.ShortcutInfo
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.blur.BlurDrawable
import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment
import com.veldedor.launcher.graphics.PreviewSurfaceRenderer
import com.veldedor.launcher.setting.data.SettingData
import com.veldedor.launcher.util.UIUtil
import com.veldedor.launcher.views.ObservableNestedScrollView
import com.veldedor.slidingmenu.lib.BlurConstraintLayout
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom
import com.veldedor.slidingmenu.lib.SidebarScrollListener
import com.veldedor.widget.clock.ClockView
import com.veldedor.widget.flip.FlipWidgetConfigBottomSheet

import app.widget.clock.MaterialClockWidget
import app.loader.AssetLoader
import app.customization.settings.PreviewFragment
import app.recommend.RecommendDataStore
import app.flags.DateChangeListener
import app.flags.TaskExecutor
import app.system.WallpaperChangeListener
import app.task.SectionClickListener
import app.theme.holder.MultiCallbackHandler
import app.ui.ViewBinder
import app.iconrender.StorageMigrator

import java.io.File
import java.lang.ref.WeakReference

/**
 * target is kept as Any and only interpreted inside run(). kind is not checked when the object is
 * built, so any value outside 0 to 21 reaches the else branch.
 */
class DispatchRunnable3(val target: Any, val kind: Int) : Runnable {

    /**
     * Each call runs exactly one branch. Nothing is stored between calls, so posting the same
     * instance again repeats the same action.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val cache = target as SidebarRecentAppsWidget
                // The flag is cleared before the loader starts, marking the pending refresh as
                // taken up by this run.
                cache.refreshScheduled = false
                val shortcutLoaderTask = ShortcutLoaderTask()
                // The task only gets a weak reference, so a running load does not keep the widget
                // alive.
                WeakReference(cache).also { shortcutLoaderTask.contextRef = it }
                shortcutLoaderTask.execute()
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                val sidebar = target as SidebarLayoutCustom
                // The initialized flag makes this branch one-shot: a later run for the same
                // sidebar does nothing, so the layout is inflated and listeners attached only
                // once.
                if (!sidebar.initialized) {
                    sidebar.initialized = true
                    val context = sidebar.context
                    SettingData.getNightModeEnable(context)
                    // attachToRoot is false, so the inflated layout is returned as its own root
                    // and is not added to the sidebar here. It is then hidden with GONE.
                    val inflate = LayoutInflater.from(context).inflate(R.layout.sidebar_main, sidebar, false) as ConstraintLayout
                    sidebar.contentLayout = inflate
                    val displayMetrics = sidebar.resources.displayMetrics
                    inflate.visibility = View.GONE
                    sidebar.userInfoPart = sidebar.contentLayout.findViewById<ViewGroup>(R.id.sidebar_user_info_part)
                    sidebar.listParent = sidebar.contentLayout.findViewById<BlurConstraintLayout>(R.id.sidebar_list_parent)
                    sidebar.clockText = sidebar.contentLayout.findViewById(R.id.sidebar_clock_text)
                    sidebar.scrollParent = sidebar.contentLayout.findViewById<ObservableNestedScrollView>(R.id.sidebar_scroll_parent)
                    // The !! turns a missing close button into a NullPointerException. The click
                    // handler is SectionClickListener kind 0 bound to this sidebar.
                    sidebar.contentLayout.findViewById<ImageView>(R.id.close)!!
                        .setOnClickListener(SectionClickListener(sidebar, 0))
                    val background = sidebar.listParent.background
                    // Only a BlurDrawable background reports color mode changes. The sidebar
                    // registers as its listener and is refreshed once with the current
                    // darkTextMode, so text colors match before any change arrives.
                    if (background is BlurDrawable) {
                        background.onColorModeChange = sidebar
                        sidebar.refresh(background.darkTextMode)
                    }
                    // The margin is 2.8% of the shorter screen side. For example, 1080x2400 pixels
                    // gives 1080 * 0.028 = 30.24, truncated to 30.
                    val margin = (minOf(
                        displayMetrics.widthPixels,
                        displayMetrics.heightPixels
                    ) * 0.028f).toInt()
                    sidebar.marginView = sidebar.contentLayout.findViewById(R.id.margin_view)
                    // Top padding is at least the status bar height so content clears it. Bottom
                    // padding is a quarter of the margin: 30 * 0.25 = 7.5, truncated to 7.
                    sidebar.marginView.setPadding(
                        margin, maxOf(margin, UIUtil.getStatusBarHeight(context)),
                        margin,
                        (margin * 0.25f).toInt()
                    )
                    val backgroundSpace = sidebar.contentLayout.findViewById<View>(R.id.background_space)!!
                    // The background space starts fully transparent. The scroll listener receives
                    // it along with 20dp converted to pixels (60 at density 3), the distance over
                    // which it is faded while scrolling.
                    backgroundSpace.alpha = 0.0f
                    val fadeDistance = Utilities.pxFromDp(20.0f, displayMetrics)
                    sidebar.scrollParent.setScrollViewListener(SidebarScrollListener(fadeDistance, backgroundSpace))
                    // initContent runs last, after every view field above has been assigned.
                    sidebar.initContent(context)
                }
            }
            4 -> {
                // The handler only wraps the controller; its target is unwrapped and cast here.
                val controller = (target as MultiCallbackHandler).target as ColorSectionController
                // Adapters are cleared and the primary adapter notified before tabs are touched,
                // so the primary pager is reset first.
                controller.adapters.clear()
                controller.primaryAdapter.notifyDataSetChanged()
                // When tabs are hidden, all tab and pager positioning is skipped and control goes
                // straight to the shared tail.
                if (!controller.tabsHidden) {
                    // Dual pane uses two tab layouts with one tab each. Single pane puts the color
                    // and accent tabs together in the primary layout, at positions 0 and 1.
                    if (controller.dualPaneEnabled) {
                        controller.secondaryAdapter.notifyDataSetChanged()
                        run {
                            val tabLayout = controller.primaryTabs
                            // Tabs are added only to an empty layout, so running this branch again
                            // does not duplicate them.
                            if (tabLayout != null && tabLayout.getTabCount() == 0) {
                                tabLayout.addTab(tabLayout.newTab().setText(R.string.color_tab), 0)
                            }
                            val tabLayout2 = controller.secondaryTabs
                            if (tabLayout2 != null && tabLayout2.getTabCount() == 0) {
                                tabLayout2.addTab(tabLayout2.newTab().setText(R.string.accent_tab), 0)
                            }
                        }
                        // With no colors, the color tab is disabled and the pager is set to page
                        // 0. The return skips the shared tail, so swiping is not disabled and the
                        // count label is not updated.
                        if (controller.colorList.isEmpty()) {
                            controller.primaryTabs!!.getTabAt(0)!!.view.isEnabled = false
                            controller.primaryPager!!.setCurrentItem(0, false)
                            return
                        } else {
                            controller.primaryPager!!.setCurrentItem(0, false)
                            controller.secondaryPager!!.setCurrentItem(0, false)
                        }
                    } else {
                        run {
                            val tabLayout3 = controller.primaryTabs
                            if (tabLayout3 != null && tabLayout3.getTabCount() == 0) {
                                val newTab = tabLayout3.newTab()
                                tabLayout3.addTab(newTab.setText(R.string.color_tab), 0)
                                tabLayout3.addTab(tabLayout3.newTab().setText(R.string.accent_tab), 1)
                            }
                        }
                        // With no colors, single pane disables tab 0, jumps to page 1 (the accent
                        // tab), then returns before the shared tail.
                        if (controller.colorList.isEmpty()) {
                            controller.primaryTabs!!.getTabAt(0)!!.view.isEnabled = false
                            controller.primaryPager!!.setCurrentItem(1, false)
                            return
                        } else {
                            val viewPager2 = controller.primaryPager!!
                            val defaultPositionSupplier = HomeWallpaperSupplier(controller)
                            // A stored tabPosition is used when present; otherwise
                            // HomeWallpaperSupplier provides the default. The result is cast to
                            // Int, so the supplier must yield an Int.
                            viewPager2.setCurrentItem(
                                controller.tabPosition.orElseGet(defaultPositionSupplier) as Int,
                                false
                            )
                        }
                    }
                }
                // With user input off, pages move only programmatically, as with the
                // setCurrentItem calls above.
                controller.primaryPager!!.isUserInputEnabled = false
                val textView = controller.countLabel
                if (textView != null) {
                    val sectionContext = controller.activity
                    // The label is rewritten only when this check returns more than 1. The string
                    // gets the page item count and the column count from resources.
                    if (com.bumptech.glide.e_2.K(sectionContext) > 1) {
                        textView.text = sectionContext.resources.getString(
                            R.string.grid_title_with_columns,
                            controller.pageItems.size,
                            sectionContext.resources.getInteger(R.integer.section_grid_columns)
                        )
                    }
                }
            }
            5 -> {
            }
            6 -> {
            }
            7 -> {
                val activity = target as EditActivity
                // Reveals the view that was held back until this runnable ran.
                activity.delayedView.visibility = View.VISIBLE
            }
            8 -> {
                val sheet = target as FlipWidgetConfigBottomSheet
                FlipWidgetConfigBottomSheet.invokeConfigWidgetList(sheet)
            }
            9 -> {
                val fragment = target as ColorIconEditBottomDialogFragment
                // For each item, the type of the view mapped to it decides the refresh. A plain
                // icon is rebound directly; a folder icon rebinds each child, then resets its
                // preview. Views of any other type, or missing views, are skipped.
                val items = fragment.items
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val itemInfo = iterator.next()
                    val value = fragment.itemViewMap.get(itemInfo)
                    if (value is BubbleTextView) {
                        // Every item mapped to a BubbleTextView must be a ShortcutInfo, or the
                        // cast throws. selectedCache must be non-null, or the !! throws.
                        val shortcutInfo = itemInfo as ShortcutInfo
                        val selectedCache = fragment.selectedCache!!
                        value.applyFromShortcutInfo(shortcutInfo, selectedCache)
                    } else if (value is FolderIcon) {
                        val folder: Folder? = value.getFolder()
                        if (folder != null) {
                            // Children are rebound in reading order. Each child must be a
                            // BubbleTextView whose tag is a ShortcutInfo.
                            val itemsInReadingOrder = folder.getItemsInReadingOrder()
                            if (itemsInReadingOrder != null) {
                                val iterator2 = itemsInReadingOrder.iterator()
                                while (iterator2.hasNext()) {
                                    val next = iterator2.next()
                                    val bubbleTextView = next as BubbleTextView
                                    val tag = next.getTag()
                                    tag as ShortcutInfo
                                    val selectedCache2 = fragment.selectedCache!!
                                    bubbleTextView.applyFromShortcutInfo(tag, selectedCache2)
                                }
                            }
                        }
                        // After the children are rebound, the preview background is reset from the
                        // folder info (passing false), and onItemsChanged is called on the icon.
                        val mInfo: FolderInfo? = value.mInfo
                        if (mInfo != null) {
                            value.setPreviewBackground(mInfo, false)
                        }
                        value.onItemsChanged()
                    }
                }
            }
            10 -> {
                val context = target as Context
                val applicationContext = context.applicationContext
                // If the preferences cannot be opened, the error is printed and the branch ends
                // without building a request.
                val sharedPreferences: SharedPreferences = try {
                    context.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                // -1 marks "no request recorded". The current time minus -1 always exceeds the
                // interval, so a first run passes the age check.
                val lastRequestTime = sharedPreferences.getLong("last_req_times", -1L)
                val externalCacheDir = context.externalCacheDir
                // Without external cache storage, nothing is requested.
                if (externalCacheDir != null) {
                    val cacheDir = File(externalCacheDir, "da_cache")
                    // Refresh when there is no cached data or the last request is older than 12 hours
                    if ((!File(cacheDir, "recommend_data.json").exists()
                                || System.currentTimeMillis() - lastRequestTime > 43200000L)
                        && !TextUtils.isEmpty("https://server.example/personal/config.php")
                    ) {
                        val appPreferences = applicationContext.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE)
                        val currentTimeMillis = System.currentTimeMillis()
                        // The interval is checked again against the application context's
                        // preferences, this time with >=. 43200000 ms is 12 hours, so a request
                        // made exactly 12 hours ago passes here.
                        if (currentTimeMillis - appPreferences.getLong("last_req_times", -1L) >= 43200000L) {
                            try {
                                // The bundle carries fixed application, app name and placement
                                // values, plus the string from WallpaperUtils2.getPlayStoreVersion
                                // under the key gaid.
                                val bundle = Bundle()
                                val advertisingId = WallpaperUtils2.getPlayStoreVersion(applicationContext)
                                bundle.putString("application", "appName")
                                bundle.putString("app_name", "")
                                bundle.putString("placement_id", "recommend")
                                bundle.putString("gaid", advertisingId)
                                val body = com.bumptech.glide.g.o(bundle)
                                val response: String? = if (body != null) {
                                    com.bumptech.glide.f.g(body)
                                } else {
                                    null
                                }
                                // A null or empty response, or the literal [], leaves stored data
                                // untouched. Otherwise the timestamp is advanced and recents and
                                // recommend_data are removed in a synchronous commit, before the
                                // decoded data is saved.
                                if (!TextUtils.isEmpty(response) && !TextUtils.equals("[]", response)) {
                                    val data = RecommendDataStore.decodeResponse(applicationContext, response)
                                    appPreferences.edit().putLong("last_req_times", currentTimeMillis)
                                        .remove("recents").remove("recommend_data").commit()
                                    RecommendDataStore.saveRecommendData(applicationContext, data)
                                }
                                // This follow-up task is queued on every attempt that gets this
                                // far without an exception, whether or not new data was saved.
                                TaskExecutor.execute(androidx.profileinstaller.d(applicationContext, 1))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            11 -> {
                val renderer = target as PreviewSurfaceRenderer
                // Releases the preview renderer passed as target.
                renderer.destroy()
            }
            12 -> {
                val clockView = target as ClockView
                // With no second-update task set, there is nothing to post.
                if (clockView.secondUpdateTask != null) {
                    // Only schedule the update while the view's center is on screen
                    val location = intArrayOf(0, 0)
                    clockView.getLocationInWindow(location)
                    // Window location plus half the size gives the view's center. For example,
                    // left -50 with width 80 gives a center of -10, which fails the > 0 test, so
                    // nothing is posted.
                    location[0] += clockView.width / 2
                    location[1] += clockView.height / 2
                    val centerX = location[0]
                    // Each axis excludes 0 and includes the stored screen size, so a center
                    // exactly on the right or bottom edge still counts.
                    if (centerX > 0 && centerX <= clockView.screenWidth) {
                        val centerY = location[1]
                        if (centerY > 0 && centerY <= clockView.screenHeight) {
                            clockView.post(clockView.secondUpdateTask)
                        }
                    }
                }
            }
            13 -> {
                val digitView = target as MaterialClockWidget
                // Applies the same center test as kind 12. A center at 0 or below, or beyond
                // screenWidth or screenHeight, skips posting secondUpdater.
                val location = intArrayOf(0, 0)
                digitView.getLocationInWindow(location)
                location[0] += digitView.getWidth() / 2
                location[1] += digitView.getHeight() / 2
                val x = location[0]
                if (x > 0 && x <= digitView.screenWidth) {
                    val y = location[1]
                    if (y > 0 && y <= digitView.screenHeight) {
                        digitView.post(digitView.secondUpdater)
                    }
                }
            }
            14 -> {
                val binder = target as ViewBinder
                // Binding is delegated entirely to the ViewBinder passed as target.
                binder.bind()
            }
            15 -> {
                val controller = target as DarkModeSectionController
                val controllerContext = controller.context
                // The receiver is registered only when a context exists and the lifecycle is at
                // least STARTED, so a run arriving after stop or before attach does nothing. The
                // receiver listens for power save mode changes, registered through ContextCompat
                // with flag value 4.
                if (controllerContext != null && controller.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val intentFilter =
                        IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED")
                    androidx.core.content.ContextCompat.registerReceiver(
                        controllerContext,
                        controller.powerSaveReceiver,
                        intentFilter,
                        4
                    )
                }
            }
            16 -> {
            }
            17 -> {
            }
            18 -> {
            }
            19 -> {
                val fragment = target as PreviewFragment
                // A fragment not attached to an activity loads nothing.
                val activity = fragment.activity
                if (activity != null) {
                    if (fragment.previewHolder.imageView != null) {
                        val palette = fragment.colorPalette()
                        val asset = fragment.wallpaperInfo.getAsset(activity.applicationContext)
                        val imageView = fragment.previewHolder.imageView
                        val backgroundColor: Int? = palette.backgroundColor
                        // The palette's background color is used when present. Otherwise the
                        // theme's colorBackground attribute is resolved from the activity.
                        val color = backgroundColor ?: StorageMigrator.getColorAttr(activity, android.R.attr.colorBackground)
                        asset.loadPreview(activity, imageView, color, fragment.previewLoadOptions)
                    }
                    val wallpaperInfo = fragment.wallpaperInfo
                    // The activity is read again and checked for finishing before the asset load
                    // starts, so no load begins for an activity on its way out.
                    val currentActivity: Activity? = fragment.activity
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        // The loaded result is delivered to a callback built from the fragment.
                        AssetLoader.load(
                            currentActivity,
                            wallpaperInfo.getAsset(currentActivity),
                            androidx.activity.result.a_2(fragment, 8)
                        )
                    }
                }
            }
            20 -> {
                val previewer = target as LockScreenPreviewer

                val previewerContext: Context? = previewer.context
                // The ticker is registered only while the previewer has a context and is at least
                // RESUMED.
                if (previewerContext != null && previewer.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val tickListener = androidx.activity.result.b_2(previewer, 9)
                    // TIME_TICK is broadcast once a minute and can only be received by a receiver
                    // registered at runtime, so a new TimeTicker is registered here with the tick
                    // listener attached.
                    val ticker = TimeTicker()
                    ticker.listener = tickListener
                    ContextCompat.registerReceiver(
                        previewerContext,
                        ticker,
                        IntentFilter("android.intent.action.TIME_TICK"),
                        2
                    )
                    // Keeping the instance in timeTicker leaves it available, since unregistering
                    // requires the same receiver object.
                    previewer.timeTicker = ticker
                }
            }
            21 -> {
                val listener = target as DateChangeListener
                // Forwards a time change to the listener passed as target.
                listener.onTimeChange()
            }
            else -> {
                // Every kind not matched above, including negative values and values above 21,
                // lands here, so its target must be a WallpaperChangeListener.
                val listener = target as WallpaperChangeListener
                listener.onWallpaperChange()
            }
        }
    }
}
