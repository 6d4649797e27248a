/*
 * Builds and drives the colour section of the picker: pages of colour options in one or two tabbed
 * pagers, plus an apply-to-all-icons switch. Construction picks up the shared colour model,
 * resource flags, saved tab and page positions and the stored switch state. createSectionView then
 * inflates the view, wires pagers to tabs and starts observing load state and wallpaper colours.
 * setupPager builds the option grid for one page of a tab. applyWallpaperColor hands the current
 * wallpaper colours to applyColorJob once both readiness flags are set. onSaveInstanceState writes
 * the positions that construction reads back.
 */
package com.android.customization.model.color

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProviderHelper
import com.android.customization.picker.color.ColorSectionView
import com.android.wallpaper.module.WallpaperUtils2
import com.android.wallpaper.picker.SectionView
import com.android.wallpaper.util.WallpaperColorWrap
import com.android.wallpaper.widget.PageIndicator
import com.android.wallpaper.widget.SeparatedTabLayout
import core.PickerSetup
import app.dispatch.DelayedTask
import app.dispatch.TaskRunnable
import flags.FeatureFlags
import grid.OptionGridHelper
import app.theme.holder.MultiCallbackHandler
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.launch
import app.picker2.LiveDataViewModel
import app.picker2.SectionController
import app.picker2.WallpaperPickerViewModel
import app.theme.listeners.PagerTabSelectListener
import app.theme.listeners.TabSyncPageCallback
import theme.ThemeStyle
import app.wallpaper2.HomeWallpaperHelper
import app.wallpaper2.WallpaperApp
import com.veldedor.launcher.R

class ColorSectionController(@JvmField val activity: FragmentActivity, val viewModel: WallpaperPickerViewModel, @JvmField val listenerRef: LiveDataViewModel, val lifecycleOwner: LifecycleOwner, savedInstanceState: Bundle?) : SectionController {
    val primaryAdapter = ColorSectionAdapter(this)
    val secondaryAdapter = ColorSectionAdapter(this)
    @JvmField var colorList = arrayListOf<ColorOptionData>()
    var sectionList = arrayListOf<ColorOptionData>()
    @JvmField var optionList = arrayListOf<ColorOptionData>()
    /**
     * Holds the selected options. Every grid built by setupPager gets this list as its selected
     * items, and the section label counts it.
     */
    val pageItems = arrayListOf<ColorOptionData>()
    var tabPosition = Optional.empty<Int>()
    /**
     * Stores the last page for each tab, with one slot each for tab index 0 and 1. An empty slot
     * means nothing was restored.
     */
    val pagePositions = arrayOf(Optional.empty<Int>(), Optional.empty<Int>())
    var timestamp = 0L
    @JvmField var dualPaneEnabled = false
    @JvmField var tabsHidden = false
    /**
     * Collects every option grid that setupPager has built for this controller.
     */
    @JvmField val adapters = HashSet<OptionGridHelper>()
    /**
     * The cast throws if the wallpaper module instance or its helper is of another type.
     */
    @JvmField val colorManager = (WallpaperUtils2.getInstance() as WallpaperApp).e(activity) as HomeWallpaperHelper
    val repository: ColorCustomizationModel
    @JvmField var pagerHelper: OptionGridHelper? = null
    @JvmField var primaryPager: ViewPager2? = null
    var secondaryPager: ViewPager2? = null
    var primaryTabs: SeparatedTabLayout? = null
    var secondaryTabs: SeparatedTabLayout? = null
    @JvmField var wallpaperColor: WallpaperColorWrap? = null
    /**
     * colorsReady and dataLoaded must both be true before applyWallpaperColor does anything.
     */
    @JvmField var colorsReady = false
    @JvmField var dataLoaded = false
    var sectionView: ColorSectionView? = null
    @JvmField var countLabel: TextView? = null
    var applyAllSwitch: SwitchCompat? = null
    @JvmField var applyAllIcons: Boolean
    /**
     * Placeholder option named None with no colours.
     */
    val defaultOption = ThemeColorOption("None", HashMap<String, Int>(), ThemeStyle.TONAL_SPOT, 0, null)

    init {
        PickerSetup.init(activity)
        val applicationContext = activity.getApplicationContext()
        // The model is created once with the application context and reused by later controllers.
        if (ColorCustomizationModel.instance == null) {
            ColorCustomizationModel.instance = ColorCustomizationModel(applicationContext, ColorRepository(applicationContext, applicationContext.getPackageName()), applicationContext.getContentResolver())
        }
        repository = ColorCustomizationModel.instance!!
        // The cache is cleared and the model switched to preview before the applied colours are
        // copied to the preview entry, as the icon back and stroke sections do with theirs.
        repository.optionCache.clear()
        repository.isPreview = true
        // Both background tasks are queued here and run on their executors without being awaited.
        ColorCustomizationModel.executor.submit(DelayedTask(repository, 1))
        val featureFlags = FeatureFlags.getInstance(activity)
        (featureFlags.executor as ExecutorService).submit(TaskRunnable(featureFlags, 15))
        // One resource flag switches to the dual-pane layout. The other hides the tabs for the
        // custom-only mode that applyColorJob also checks.
        dualPaneEnabled = activity.getResources().getBoolean(R.bool.color_section_dual_pane)
        tabsHidden = activity.getResources().getBoolean(R.bool.color_section_custom_only)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("COLOR_TAB_POSITION")) {
                tabPosition = Optional.of(savedInstanceState.getInt("COLOR_TAB_POSITION"))
            }
            // Page positions are restored per index from COLOR_PAGE_POSITION_0 and
            // COLOR_PAGE_POSITION_1; missing keys leave their slot empty.
            var i = 0
            while (i < pagePositions.size) {
                val key = "COLOR_PAGE_POSITION_" + i
                if (savedInstanceState.containsKey(key)) {
                    val value = savedInstanceState.getInt(key)
                    if (i >= 0 && i < pagePositions.size) {
                        pagePositions[i] = Optional.of(value)
                    }
                }
                i++
            }
        }
        // Reads the stored "apply to all icons" flag from the provider, defaulting to true
        var isApplyAll = true
        val providerHelper = FeatureFlags.getInstance(repository.context).providerHelper as ProviderHelper?
        if (providerHelper != null && providerHelper.providerInfo != null) {
            val uri = providerHelper.buildUri("icon_color_apply_all_icons")
            val cursor = repository.contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                // A missing cursor or an empty result keeps the default. A stored value above 0
                // means on, and 0 means off.
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    isApplyAll = cursor.getInt(0) > 0
                }
                cursor.close()
            }
        }
        applyAllIcons = isApplyAll
    }

    companion object {
        @JvmField
        var sectionHolder: ColorOptionData? = null

        @JvmStatic
        fun setupPager(colorSectionController: ColorSectionController, recyclerView: RecyclerView, numberItem: Int, tabIndex: Int, list: MutableList<ColorOptionData>, pageIndicator: PageIndicator) {
            // Each page gets its own grid helper, bound to the model and sharing the controller's
            // selected list.
            val helper = OptionGridHelper(recyclerView, list, false, 2)
            helper.bind(colorSectionController.repository)
            helper.selectedItems = colorSectionController.pageItems
            helper.adapter.notifyDataSetChanged()
            // The helper holding the first selected option becomes pagerHelper; a later page with
            // that option replaces it.
            if (!colorSectionController.pageItems.isEmpty() && helper.options.contains(colorSectionController.pageItems.get(0))) {
                colorSectionController.pagerHelper = helper
            }
            colorSectionController.adapters.add(helper)
            helper.listeners.add(ColorOptionListener(colorSectionController, helper))
            // Computes the space left after the margins and the option cells. Example: 1080 px
            // wide, 24 px margins, 100 px options, 4 per row: 1080 - 48 - 400 = 632.
            var max = Math.min(colorSectionController.activity.getResources().getDisplayMetrics().widthPixels, colorSectionController.activity.getResources().getDisplayMetrics().widthPixels) - (colorSectionController.activity.getResources().getDimension(R.dimen.section_horizontal_margin) * 2.0f).toInt() - colorSectionController.activity.getResources().getDimension(R.dimen.color_option_size).toInt() * numberItem
            // Each side gets half of one equal share over numberItem + 1 gaps. In integer steps,
            // 632 / 5 / 2 gives 63 px.
            val paddingPx = max / (numberItem + 1) / 2
            recyclerView.setPadding(paddingPx, 0, paddingPx, 0)
            val gridCount = colorSectionController.activity.getResources().getInteger(R.integer.color_page_rows) * numberItem

            // Pages needed for the list, rounded up: 2 rows of 4 make 8 per page, so 17 options
            // need 3 pages.
            pageIndicator.setPageCount(Math.ceil((list.size.toFloat() / gridCount).toDouble()).toInt())
            val gridLayoutManager = recyclerView.getLayoutManager()
            // Page tracking and position restore need the paged grid layout manager; other
            // managers get neither.
            if (gridLayoutManager is PageGridLayoutManager) {
                val pageListener = PageScrollListener()
                pageListener.controller = colorSectionController
                pageListener.tabIndex = tabIndex
                pageListener.indicator = pageIndicator
                gridLayoutManager.pageListener = pageListener
                // The tab's page kept over a turn (COLOR_PAGE_POSITION_<tab>) is the one the grid opens on again.
                colorSectionController.pagePositions[tabIndex].ifPresent { gridLayoutManager.scrollToPosition(it * gridLayoutManager.pageSize); pageIndicator.setCurrentPage(it) }
            }
        }
    }

    override fun createSectionView(context: Context?): SectionView {
        val from = LayoutInflater.from(context)
        // Dual pane picks a different layout. Either result must be a ColorSectionView, or the
        // cast throws.
        sectionView = (if (dualPaneEnabled) from.inflate(2131558617, null) else from.inflate(R.layout.color_section_view, null)) as ColorSectionView

        countLabel = sectionView!!.findViewById(R.id.color_section_count)
        if (countLabel != null) {
            // The label shows the selected count out of the preset count only when more than one
            // preset exists.
            if (context!!.resources.getInteger(R.integer.color_section_preset_count) > 1) {
                countLabel!!.setText(context.resources.getString(R.string.color_count_label, pageItems.size, context.resources.getInteger(R.integer.color_section_preset_count)))
            }
        }

        primaryPager = sectionView!!.findViewById<ViewPager2>(R.id.color_section_pager)
        secondaryPager = sectionView!!.findViewById<ViewPager2>(R.id.color_section_secondary_pager)
        applyAllSwitch = sectionView!!.findViewById<SwitchCompat>(R.id.apply_all_icons_switch)
        applyAllSwitch!!.setChecked(applyAllIcons)
        applyAllSwitch!!.setOnCheckedChangeListener(ColorCheckListener(this, 0))

        primaryPager!!.setAccessibilityDelegate(UniqueIdAccessibilityDelegate("ColorSectionController_colorSectionViewPager"))
        primaryPager!!.setAdapter(primaryAdapter)
        // Swiping is turned off, so pages change through tab selection, and the page callback
        // keeps the tab in step.
        primaryPager!!.setUserInputEnabled(false)
        primaryPager!!.setImportantForAccessibility(2)
        primaryTabs = sectionView!!.findViewById<SeparatedTabLayout>(R.id.color_section_tabs)
        secondaryTabs = sectionView!!.findViewById<SeparatedTabLayout>(R.id.color_section_secondary_tabs)

        primaryAdapter.selectedIndex = context!!.resources.getInteger(R.integer.color_page_columns)
        primaryPager!!.registerOnPageChangeCallback(TabSyncPageCallback(primaryTabs!!))
        primaryTabs!!.addOnTabSelectedListener(PagerTabSelectListener(primaryPager!!))

        // Custom-only mode hides the tabs. Otherwise the secondary pager and tabs are shown only
        // in dual-pane mode.
        if (tabsHidden) {
            primaryTabs!!.setVisibility(View.GONE)
        } else {
            if (dualPaneEnabled) {
                secondaryPager!!.setVisibility(View.VISIBLE)
                secondaryTabs!!.setVisibility(View.VISIBLE)
                secondaryAdapter.showSecondary = true
                secondaryPager!!.registerOnPageChangeCallback(TabSyncPageCallback(secondaryTabs!!))
                secondaryTabs!!.addOnTabSelectedListener(PagerTabSelectListener(secondaryPager!!))
                secondaryPager!!.setAccessibilityDelegate(UniqueIdAccessibilityDelegate("ColorSectionController_colorSectionViewPager"))
                secondaryPager!!.setAdapter(secondaryAdapter)
                secondaryPager!!.setUserInputEnabled(false)
                secondaryPager!!.setImportantForAccessibility(2)
                secondaryAdapter.selectedIndex = context.resources.getInteger(R.integer.color_page_columns)
            }
        }

        // Both observers are bound to lifecycleOwner and are removed when it is destroyed.
        viewModel.getLoadState().observe(lifecycleOwner, ColorLiveDataObserver(this, 0))
        (viewModel.wallpaperColors.value as MutableLiveData<*>).observe(lifecycleOwner, ColorWrapObserver(this))
        return sectionView!!
    }

    override fun isAvailable(context: Context?): Boolean {
        return true
    }

    override fun onBind() {}

    fun applyWallpaperColor() {
        // Runs only after colours are ready and data is loaded; otherwise the call does nothing.
        if (colorsReady && dataLoaded) {
            val wallpaperColorWrap = wallpaperColor
            val repo = repository
            val handler = MultiCallbackHandler(this, 8)
            val colorRepo = repo.colorRepository as ColorRepository
            // The colours count as unchanged only if the repository already holds an equal colour
            // wrap and no wallpaper holder.
            var changed = !(colorRepo.colorList == wallpaperColorWrap && colorRepo.wallpaperHolder == null)
            // On a change, the new wrap is stored and the holder cleared before the job starts.
            if (changed) {
                colorRepo.colorList = wallpaperColorWrap
                colorRepo.wallpaperHolder = null
            }
            colorRepo.scope.launch {
                // Passing isUserAction as true makes the job reload colours outside custom-only
                // mode and apply them even when unchanged. Results go to the handler.
                applyColorJob(colorRepo, true, changed, wallpaperColorWrap, null, handler)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written before createSectionView has found the pager.
        if (primaryPager != null) {
            outState.putInt("COLOR_TAB_POSITION", primaryPager!!.getCurrentItem())
            for (i in pagePositions.indices) {
                val key = "COLOR_PAGE_POSITION_" + i
                // Empty slots are saved as 0, so after a restore every tab has a position, opening
                // on its first page.
                val value = if (i >= 0 && i < pagePositions.size) pagePositions[i].orElse(0) as Int else 0
                outState.putInt(key as String, value)
            }
        }
    }

    override fun release() {}
}
