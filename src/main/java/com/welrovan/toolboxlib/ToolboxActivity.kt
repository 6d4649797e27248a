/*
 * Builds a toolbox screen with two four-column grids of shortcut entries, one for app management
 * and one for phone settings, followed by optional theme and wallpaper panels added to the
 * layout's container. onCreate inflates the layout and fills each item list before handing it to a
 * ToolboxAdapter. It then builds the panels from the companion lists themeItems and wallpaperItems
 * and registers a ThemeWallpaperReceiver for the theme_wallpaper_items_change action. Those
 * companion lists are static state shared by every instance. onDestroy empties them and
 * unregisters the receiver, so the lists must be filled again before the screen next opens.
 */
package com.welrovan.toolboxlib

import a3.FirebaseHelper
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.welrovan.toolboxlib.views.ToolboxThemeView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import toolbox.picker.DeferredAction
import toolbox.picker.ToolboxAdapter
import toolbox.picker.ToolboxItem
import databinding.ToolboxLibActivityLayoutBinding
import toolbox.ui.ThemeItem
import toolbox.ui.WallpaperLink
import app.flags.DeviceFlags

open class ToolboxActivity : AppCompatActivity() {
    /**
     * Created on the first refresh that finds theme items and then reused, so later refreshes
     * replace its contents instead of adding a second panel to the container.
     */
    private var themeView: ToolboxThemeView? = null
    private var wallpaperView: ToolboxWallpaperView? = null
    /**
     * Filled only by initAppManagerItems and never cleared, so a second call would append
     * duplicate entries; the same list object is given to the grid adapter.
     */
    val appManagerItems: ArrayList<ToolboxItem> = ArrayList<ToolboxItem>()
    val phoneManagerItems: ArrayList<ToolboxItem> = ArrayList<ToolboxItem>()
    /**
     * Set in onCreate; initThemeWallpaperData reads binding.container, so it must not run before
     * setContentView has assigned this.
     */
    lateinit var binding: ToolboxLibActivityLayoutBinding
    private var receiver: ThemeWallpaperReceiver? = null
    /**
     * Each entry pairs an icon, a fixed string key and a localized label, and entries are shown in
     * the order they are added. An override runs before the adapter is created, so its entries
     * appear in the grid.
     */
    open fun initAppManagerItems() {
        val string = this.resources.getString(R.string.toolbox_app_manager)
        appManagerItems.add(ToolboxItem(R.drawable.toolbox_app_manager, "apps_manager", string))

        val string2 = this.resources.getString(R.string.toolbox_desktop_edit)
        appManagerItems.add(ToolboxItem(R.drawable.toolbox_desktop_edit, "launcher_edit_mode", string2))

        val string3 = this.resources.getString(R.string.toolbox_organize_app)
        appManagerItems.add(ToolboxItem(R.drawable.toolbox_organize, "tidy_icons", string3))

        val string4 = this.resources.getString(R.string.toolbox_t9_search)
        appManagerItems.add(ToolboxItem(R.drawable.toolbox_t9_search, "t9_search", string4))

        val string5 = this.resources.getString(R.string.tips_hide)
        appManagerItems.add(ToolboxItem(R.drawable.toolbox_hide_app, "hide_app", string5))

        val string6 = this.resources.getString(R.string.settings_usage_data)
        appManagerItems.add(ToolboxItem(R.drawable.ic_usage_data, "usage_data", string6))
    }

    open fun initPhoneManagerItems() {
        val string = this.resources.getString(R.string.toolbox_eye_protection)
        phoneManagerItems.add(ToolboxItem(R.drawable.toolbox_eye_protect, "eye_protection", string))

        val string2 = this.resources.getString(R.string.eco_shortcut_control_center)
        phoneManagerItems.add(ToolboxItem(R.drawable.toolbox_control_center, "control_center", string2))

        val string3 = this.resources.getString(R.string.toolbox_desktop_lock)
        phoneManagerItems.add(ToolboxItem(R.drawable.toolbox_desk_lock, "desktop_lock_switch", string3))
    }

    fun initThemeWallpaperData() {
        // Copy the shared list so the panel holds its own snapshot; later changes to the companion
        // list show only after another refresh.
        val themeItems = ToolboxActivity.themeItems.toMutableList()
        // With an empty list no panel is created, and an existing panel keeps what it last showed.
        if (!themeItems.isEmpty()) {
            if (themeView == null) {
                themeView = ToolboxThemeView(this, null)
                binding.container.addView(themeView)
            }
            val themeView:ToolboxThemeView = themeView!!
            themeView.items.clear()
            themeView.items.addAll(themeItems)
            themeView.adapter.notifyDataSetChanged()
        }

        val wallItems = ToolboxActivity.wallpaperItems.toMutableList()
        if (!wallItems.isEmpty()) {
            if (wallpaperView == null) {
                wallpaperView = ToolboxWallpaperView(this, null)
                binding.container.addView(wallpaperView)
            }
            val wallpaperView:ToolboxWallpaperView = wallpaperView!!
            wallpaperView.items.clear()
            wallpaperView.items.addAll(wallItems)
            wallpaperView.adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceFlags.applyTo(this.window)
        FirebaseHelper.logEvent(this, "202302_toolbox_click_ad_popup")
        this.binding = DataBindingUtil.setContentView<ViewDataBinding?>(
            this,
            R.layout.toolbox_lib_activity_layout
        ) as ToolboxLibActivityLayoutBinding
        this.binding.toolbar.title = this.resources.getString(R.string.home_toolbox)
        this.initAppManagerItems()
        if (this.application is DeferredAction) {
            val callback = this.application as DeferredAction
        }
        // Four columns; orientation 1 is RecyclerView.VERTICAL, not reversed.
        this.binding.appList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
        this.binding.appList.setAdapter(ToolboxAdapter(this, appManagerItems))
        this.initPhoneManagerItems()
        this.binding.phoneList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
        this.binding.phoneList.setAdapter(ToolboxAdapter(this, phoneManagerItems))
        // Runs after binding is set and both grids are built, so the panels are appended after
        // whatever the container already holds.
        initThemeWallpaperData()
        receiver = ThemeWallpaperReceiver(this)
        val filter = IntentFilter("theme_wallpaper_items_change")
        // Not exported, so broadcasts from other apps cannot reach this receiver; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Clearing the static lists also empties them for any other live instance of this
        // activity.
        themeItems.clear()
        wallpaperItems.clear()
        // unregisterReceiver throws if the receiver was never registered; the error is passed to
        // a failed Result instead of crashing teardown.
        try {
            unregisterReceiver(receiver)
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
        for (appItem in appManagerItems) {
            val appEntry = appItem.appEntry
        }
        for (appItem in phoneManagerItems) {
            val appEntry = appItem.appEntry
        }
    }

    final override fun onBackPressed() {
        if (this.application is DeferredAction) for (item in appManagerItems) {
            var appEntry = item.appEntry
        }
        super.onBackPressed()
    }

    companion object {
        @JvmField
        val themeItems: ArrayList<ThemeItem> = ArrayList<ThemeItem>()

        @JvmField
        val wallpaperItems: ArrayList<WallpaperLink> = ArrayList<WallpaperLink>()
    }
}
