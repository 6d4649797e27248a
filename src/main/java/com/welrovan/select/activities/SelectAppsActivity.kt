/*
 * Lets the user tick apps in a grid of fixed-size pages that a section scrubber can jump through.
 * onCreate reads the launch extras, refreshes the static allApps copy of the shared AppEntry list,
 * drops filtered packages from it and picks the grid's rows and columns. If the copy is empty,
 * LoadAppsTask runs on the serial executor; otherwise selection flags are set, the list is sorted
 * and setupList builds sections and empty pages and fills only the first one. PagedView fills
 * later pages by calling loadPage, since the activity is its page load listener. start launches
 * the picker for a result with the extras onCreate reads.
 */
package com.welrovan.select.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.colorpicker2.ColorPickerConfirmListener
import app.dispatch.ActionClickListener2
import app.dispatch.ViewClickListener
import app.flags.DeviceFlags
import app.task.callbacks.DispatchingCallback
import sorting.ThemeComparator
import com.android.billingclient.api.h_2
import com.welrovan.select.view.AutoExpandTextView
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.R
import java.lang.ref.WeakReference
import java.util.Collections
import apps.AppEntry
import pinyin.PinyinHelper
import tasks.PageSetupTask
import tasks.LoadAppsTask
import adapters.AppsAdapter
import paging.PageLoadListener

/**
 * Serves as the paged view's PageLoadListener so that a page's cells are created only when that
 * page is requested.
 */
class SelectAppsActivity : AppCompatActivity(), PageLoadListener {

    private lateinit var contentView: View
    lateinit var recyclerView: RecyclerView
    lateinit var loadingView: View
    lateinit var leftButton: TextView
    lateinit var rightButton: TextView
    lateinit var titleView: TextView

    lateinit var scrubber: BaseRecyclerViewScrubber
    lateinit var indicator: TextView

    lateinit var pagedView: PagedView

    var loaded = false

    lateinit var adapter: AppsAdapter

    var sections: Array<String>? = null
    var darkMode = false

    val pagedMode = true
    /**
     * Cells per page: onCreate adjusts both for screen shape and orientation, and setupList may
     * lower rows until a page fits the screen height.
     */
    var rows = 5
    var columns = 4

    @JvmField
    var title: String? = ""
    @JvmField
    var callback: DispatchingCallback? = null
    /**
     * Keeps Integer.MAX_VALUE when extra_max_count is absent, which start never puts.
     */
    @JvmField
    var maxCount: Int = Integer.MAX_VALUE

    var pickedApps: ArrayList<AppEntry>? = null
    /**
     * Component names of the apps chosen before; an entry counts as selected when its
     * componentName is in this list.
     */
    var selected: ArrayList<Parcelable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView so that vector drawables referenced by the inflated
        // layout load through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = intent
        // The theme has to be set before setContentView, or the layout would inflate with the
        // default style.
        if (intent.getBooleanExtra("extra_dark_mode", false)) {
            darkMode = true
            setTheme(R.style.AppTheme_Favorite)
        }
        setContentView(R.layout.activity_select_apps)

        title = intent.getStringExtra("extra_title")
        maxCount = intent.getIntExtra("extra_max_count", maxCount)

        titleView = findViewById<TextView>(R.id.title)!!
        // The title view and callback are set up only for a non-empty title; with no title,
        // callback stays null.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
            callback = DispatchingCallback(this, 18)
        }
        loadingView = findViewById<View>(R.id.loading_group)!!
        recyclerView = findViewById<RecyclerView>(R.id.list_view)!!
        pagedView = findViewById<PagedView>(R.id.paged_view)!!
        leftButton = findViewById<TextView>(R.id.left_button)!!
        rightButton = findViewById<TextView>(R.id.right_button)!!
        contentView = findViewById<View>(R.id.content_group)!!
        scrubber = findViewById<BaseRecyclerViewScrubber>(R.id.scrubber)!!
        indicator = findViewById<TextView>(R.id.scroll_indicator)!!
        indicator.background =
                VectorDrawableCompat.create(resources, R.drawable.scrubber_control_dark_holo, theme)
        scrubber.indicator = indicator

        selected = intent.extras!!.getParcelableArrayList("extra_selected")
        // A missing list becomes empty, so the contains checks below and in setupList need no null
        // test.
        if (selected == null)
            selected = ArrayList()
        pickedApps = ArrayList()

        // The static copy is refreshed only when it is absent or shorter than the shared list. For
        // example, a cached 118 against 120 shared entries copies again, but 120 against 118 keeps
        // the old copy. The copy is taken while holding the shared list's lock. Because filtering
        // below removes entries from this copy, a later open finds it shorter and copies afresh.
        if (allApps == null || allApps!!.size < AppEntry.allApps!!.size) {
            val tmp = AppEntry.allApps
            synchronized(tmp!!) {
                allApps = ArrayList(tmp)
            }
        }

        // Matching is by substring: a package goes when its name followed by ';' occurs in the
        // extra, so "a.b;c.d;" removes the entries for a.b and c.d. Entries with no intent are
        // kept.
        val filter_pkgs = intent.getStringExtra("extra_filter_pkgs")
        if (!TextUtils.isEmpty(filter_pkgs)) {
            // Matches are gathered first and removed after the loop, because removing from allApps
            // while iterating it would throw ConcurrentModificationException.
            val removeItems = ArrayList<AppEntry>()
            for (entry in allApps!!) {
                if (entry.intent == null)
                    continue
                val cmp = entry.intent!!.component
                if (filter_pkgs!!.contains(cmp!!.packageName + ";")) {
                    removeItems.add(entry)
                }
            }
            allApps!!.removeAll(removeItems)
        }

        if (pagedMode) {
            recyclerView.visibility = View.GONE
            pagedView.visibility = View.VISIBLE
            val dm = resources.displayMetrics
            // A portrait screen taller than 1920 px gets one more row, so the default 5 becomes 6.
            if (dm.heightPixels > 1920 && dm.heightPixels > dm.widthPixels) {
                rows += 1
            }
            // Phones in landscape use 3 rows of 6, replacing any extra row added above; tablets
            // use 6 columns in either orientation and keep the rows chosen above.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !resources.getBoolean(
                            R.bool.isTablet)) {
                columns = 6
                rows = 3
            }
            if (resources.getBoolean(R.bool.isTablet)) {
                columns = 6
            }
        } else {
            val listAdapter = AppsAdapter()
            listAdapter.inflater = LayoutInflater.from(this)
            listAdapter.apps = allApps
            listAdapter.recyclerView = recyclerView
            adapter = listAdapter
            recyclerView.visibility = View.VISIBLE
            pagedView.visibility = View.GONE
            recyclerView.adapter = adapter
            val lm = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            recyclerView.layoutManager = lm
            adapter.callback = callback
        }

        // An empty copy means the apps are not loaded yet. The task holds the activity only
        // weakly, so it does not keep a closed picker in memory.
        if (allApps!!.size == 0) {
            val task = LoadAppsTask()
            task.activityRef = WeakReference(this)
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else {
            // Selection flags are set before sorting and before setupList, which files every
            // selected entry under "#".
            for (i in allApps!!.indices) {
                val item = allApps!![i]
                item.selected = selected!!.contains(item.componentName)
            }
            //sort
            Collections.sort(allApps!!, ThemeComparator(4))
            loadingView.visibility = View.GONE
            loaded = true
            setupList()
        }

        rightButton.setOnClickListener(ActionClickListener2(this, 10))
        leftButton.setOnClickListener(ViewClickListener(this, 15))

        if (darkMode) {
            rightButton.background =
                    resources.getDrawable(R.drawable.aurora_button_flat_dark_selector)
            leftButton.background =
                    resources.getDrawable(R.drawable.aurora_button_flat_dark_selector)
            // Tints the background of the title's parent view dark.
            ViewCompat.setBackgroundTintList(titleView.parent as View, ColorStateList.valueOf(
                    resources.getColor(R.color.aurora_background_dark)))
            titleView.setTextColor(resources.getColor(R.color.aurora_text_primary_dark))
            val hintView = findViewById<TextView>(R.id.hint)
            if (hintView != null)
                hintView.setTextColor(resources.getColor(R.color.aurora_text_primary_dark))
            indicator.setTextColor(resources.getColor(R.color.aurora_text_primary_dark))
            val autoExpandTextView = scrubber.autoExpandTextView
            // The scrubber's label view may be null. It is recoloured and then invalidated so that
            // the new colour is drawn.
            autoExpandTextView?.labelColor = resources.getColor(R.color.aurora_text_primary_dark)
            autoExpandTextView?.invalidate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the scrubber's sections from the current allApps order, mapping each label to the
     * index of its first entry. In paged mode it then sizes and creates all pages but fills only
     * page 0, and it finally reveals the content.
     */
    fun setupList() {
        val indexList = ArrayList<String>()
        val indexListMap = HashMap<String, Int>()
        // Returns before any views are touched, so the loading view stays visible.
        if (allApps == null) return
        for (i in 0 until allApps!!.size) {
            val entry = allApps!![i]
            if (entry.selected) {
                if (!indexList.contains("#")) {
                    indexList.add("#")
                    indexListMap["#"] = i
                }
            } else {
                // The whole uppercased pinyin name is the key, so a title whose pinyin is "Maps"
                // gives "MAPS". If the first character is not a letter A–Z, the entry falls under
                // "#".
                val name = PinyinHelper.getInstance().toPinyin(entry.title)
                val indexString = name.uppercase()
                if (!TextUtils.isEmpty(indexString)) {
                    val first_charac = Character.valueOf(indexString[0])
                    if (first_charac in 'A'..'Z' || first_charac in 'a'..'z') {
                        if (!indexList.contains(indexString)) {
                            indexList.add(indexString)
                            indexListMap[indexString] = i
                        }
                    } else if (!indexList.contains("#")) {
                        indexList.add("#")
                        indexListMap["#"] = i
                    }
                } else {
                    // An empty pinyin name becomes an empty-string section, added once.
                    if (!indexList.contains(indexString)) {
                        indexList.add(indexString)
                        indexListMap[indexString] = i
                    }
                }
            }
        }
        sections = indexList.toTypedArray()

        if (pagedMode) {
            // This page size is provisional; it is replaced below after rows may have been
            // reduced.
            val pageSize = rows * columns
            scrubber.pagedView = pagedView
            scrubber.pageSize = pageSize
            pagedView.addPageSwitchListener(h_2(scrubber, pageSize))
            pagedView.pageLoadListener = this
        } else {
            scrubber.recyclerView = recyclerView
            adapter.notifyDataSetChanged()
        }
        scrubber.sections = sections
        scrubber.sectionIndexes = indexListMap
        scrubber.refresh()

        loaded = true
        if (pagedMode) {
            // Old pages are removed so that a repeated call rebuilds the pages instead of adding
            // more.
            pagedView.removeAllViews()
            val dm = resources.displayMetrics
            var pageHeight = 0
            var cellWidth = 0
            var cellHeight = 0
            // Takes the short screen edge minus twice DeviceFlags.dpToPx(16f), then pads each side
            // by 1/27 of that. If the call gives 48 on a 1080 px edge: 1080 − 96 = 984, padding
            // 36, page width 912.
            var pageWidth =
                    dm.widthPixels.coerceAtMost(dm.heightPixels) - DeviceFlags.dpToPx(16f, dm) * 2
            var pagePadding = pageWidth / 27
            pagedView.setPadding(pagePadding, 0, pagePadding, 0)
            pageWidth -= pagePadding * 2
            // the cell width is rounded down before it is scaled
            pageHeight = (pageWidth / columns * 1.2f * rows).toInt()
            // Drops one row at a time, never below one, while the page is taller than the screen
            // height minus 86dp at system density. After a drop the height is recomputed at one
            // cell width per row, for example 228 × 4 = 912.
            while (pageHeight > dm.heightPixels - (86 * Resources.getSystem().displayMetrics.density).toInt()) {
                rows = 1.coerceAtLeast(rows - 1)
                pageHeight = (pageWidth / columns * 1.0f * rows).toInt()
            }

            // the index bar turns to the pages of the rows that fit
            scrubber.pageSize = rows * columns
            // Cell sizes come from the final page size, so every page shares the same grid.
            cellWidth = pageWidth / columns
            cellHeight = pageHeight / rows

            // Rounds up: 45 apps at 20 per page give 2 + 1 = 3 pages, and no apps give no pages.
            val pageCount = allApps!!.size / (rows * columns) + if (allApps!!
                            .size % (rows * columns) > 0) 1 else 0
            for (i in 0 until pageCount) {
                val layout = PageLayout(this)
                // 200 × 250 is used only if a computed cell size is not positive.
                layout.cellWidth = 200
                layout.cellHeight = 250
                layout.columns = columns
                layout.rows = rows
                if (cellWidth > 0)
                    layout.cellWidth = cellWidth
                if (cellHeight > 0)
                    layout.cellHeight = cellHeight
                layout.requestLayout()
                pagedView.addView(layout)
            }

            val metrics = resources.displayMetrics
            val shortEdge = metrics.widthPixels.coerceAtMost(metrics.heightPixels)
            // Only the first page is filled here; the others wait for loadPage. The page is null
            // when there are no apps.
            val page = pagedView.getChildAt(0) as PageLayout?
            if (page != null) {
                var l = 0
                while (l < rows * columns) {
                    if (l >= allApps!!.size)
                        break
                    val info = allApps!![l]
                    val icon =
                            LayoutInflater.from(this).inflate(R.layout.shortcut_item, page, false)
                    val checkbox = icon.findViewById<ImageView>(R.id.checkbox)!!
                    val iconView = icon.findViewById<ImageView>(R.id.icon)!!
                    val textView = icon.findViewById<TextView>(R.id.name)!!
                    // Icons are a quarter of the short screen edge whatever the cell size, so 270
                    // px on a 1080 px edge. They are measured exactly at that size.
                    val iconSize = shortEdge / 4
                    // Index l maps to column l % columns and row l / columns; for example, l = 9
                    // with 4 columns is column 1, row 2.
                    val params = PageLayout.LayoutParams(l % columns, l / columns)
                    params.height = iconSize
                    params.width = iconSize
                    icon.measure(View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY))
                    icon.tag = info
                    checkbox.setImageResource(if (info!!.selected) R.drawable.app_checked else R.drawable.app_unchecked)
                    iconView.setImageBitmap(info.icon)
                    textView.text = info.title
                    if (darkMode) {
                        textView.setTextColor(resources.getColor(R.color.aurora_text_primary_dark))
                    }
                    icon.setOnClickListener(
                            ColorPickerConfirmListener(this, info, 3, checkbox))
                    page.addView(icon, params)
                    l++
                }
            }

            // Posted to the view's message queue, so it runs after this method returns.
            pagedView.post(PageSetupTask(this, pageCount, cellWidth, cellHeight))
            var parentView = pagedView.parent as View
            // An anchor id of -1 or less means no anchor. A set id must exist in the parent, or
            // the non-null assertion throws.
            if (pagedView.anchorViewId > -1) {
                val id = pagedView.anchorViewId

                var target: View = parentView.findViewById<View>(id)!!
                pagedView.anchorView = target
            }
        }

        if (!TextUtils.isEmpty(title))
            // Shows the ticked apps against the total, for example "(3/120)", as a tap's count does.
            titleView.text = title + " (" + allApps!!.count { it.selected } + "/" + allApps!!.size + ")"

        // The content is shown only after setup, so partly built pages are never visible.
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
    }

    /**
     * Fills a page only if it exists and is still empty, so repeated requests for the same page do
     * nothing. Entries start at page × rows × columns: page 2 of a 5 × 4 grid begins at entry 40.
     * Filling stops at the end of allApps. It does nothing once the activity is finishing.
     */
    override fun loadPage(page: Int) {
        if (isFinishing)
            return
        var position = page * rows * columns
        val metrics = resources.displayMetrics
        val shortEdge = metrics.widthPixels.coerceAtMost(metrics.heightPixels)
        if (!(page < 0 || page >= pagedView.childCount)) {
            val layoutView = pagedView.getChildAt(page) as PageLayout?
            if (layoutView != null && layoutView.childCount <= 0) {
                for (i in 0 until rows * columns) {
                    if (position >= allApps!!.size)
                        break
                    val info = allApps!![position]
                    val icon =
                            LayoutInflater.from(this).inflate(R.layout.shortcut_item, layoutView,
                                    false)
                    val checkbox = icon.findViewById<ImageView>(R.id.checkbox)!!
                    val iconView = icon.findViewById<ImageView>(R.id.icon)!!
                    val textView = icon.findViewById<TextView>(R.id.name)!!
                    val iconSize = shortEdge / 4
                    // The cell position uses i, the slot within this page, not position in
                    // allApps.
                    val params = PageLayout.LayoutParams(i % columns, i / columns)
                    params.height = iconSize
                    params.width = iconSize
                    icon.measure(View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY))

                    icon.tag = info
                    checkbox.setImageResource(if (info!!.selected) R.drawable.app_checked else R.drawable.app_unchecked)

                    iconView.setImageBitmap(info.icon)
                    textView.text = info.title
                    if (darkMode) {
                        textView.setTextColor(resources.getColor(R.color.aurora_text_primary_dark))
                    }
                    icon.setOnClickListener(
                            ColorPickerConfirmListener(this, info, 3, checkbox))
                    layoutView.addView(icon, params)
                    position++
                }
            }
        }
    }

    companion object {

        /**
         * Shared by every picker and kept after each one closes. onCreate refreshes it and removes
         * filtered packages from it in place.
         */
        @JvmField
        var allApps: ArrayList<AppEntry>? = null

        @JvmStatic
        fun start(context: Launcher, extra_title: String?, extra_selected: ArrayList<Parcelable>?,
                  extra_filter_pkgs: String?, channel: Int, dark: Boolean) {
            // The apps changed since a picker last opened (LauncherModel's package receiver emptied
            // AppEntry.allApps): the copy is dropped, and this picker loads them again.
            if (AppEntry.allApps!!.isEmpty()) allApps = null
            // The activity is started for a result with channel as its request code. Dark mode is
            // put only when true, matching onCreate's false default.
            val page = Intent(context, SelectAppsActivity::class.java)
            if (dark) page.putExtra("extra_dark_mode", true)
            page.putExtra("extra_title", extra_title)
            page.putExtra("extra_filter_pkgs", extra_filter_pkgs)
            page.putExtra("extra_selected", extra_selected)
            context.startActivityForResult(page, channel)
        }
    }
}
