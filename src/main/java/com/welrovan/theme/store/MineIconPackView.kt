/*
 * Shows the installed icon packs in a grid and offers to apply or remove one. loadThemeData asks
 * the package manager for activities that answer several theme-pack intents, and collectThemes
 * turns each result into a ThemeItem, dropping repeated packages and marking the one equal to
 * currentPackage as applied. onLoad and refresh rebuild that list and switch between the grid and
 * an empty layout inflated on top of it. A tap opens a two-entry dialog handled by
 * IconPackDialogListener, and applyTheme shows a progress dialog before it posts
 * ThemeStoreApplyTask.
 */
package com.welrovan.theme.store


import com.veldedor.launcher.R
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import com.bumptech.glide.e_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.ShortcutItem
import app.store.ui.IconPackDialogListener
import theme.apply.ThemeStoreApplyTask
import model.ThemeItem

open class MineIconPackView : TabView, AdapterView.OnItemClickListener {
    /**
     * Found only in onLoad. refresh dereferences it with !!, so onLoad has to run before refresh
     * can find any packs.
     */
    @JvmField
    var gridView: GridView? = null
    @JvmField
    var adapter: ShortcutItem? = null
    @JvmField
    val themeItems = ArrayList<ThemeItem>()
    /**
     * Package treated as applied when items are built. Set it before loading so the isApplied
     * flags come out right.
     */
    @JvmField
    var currentPackage: String? = null
    /**
     * Maps each package name to its index in themeItems. Each load clears it and fills it again.
     */
    @JvmField
    var packagePositions = HashMap<String, Int>()
    @JvmField
    val context: Context
    /**
     * Holds the dialog that applyTheme shows while the apply task waits to run.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null

    /**
     * Each constructor inflates tab_view_mine as the first child. The grid inside it is looked up
     * later, in onLoad.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.tab_view_mine, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.tab_view_mine, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.tab_view_mine, this, true)
    }

    /**
     * The list loads before the layout is chosen. With no items, the empty layout becomes the last
     * child and the adapter is left as it was. refresh later removes that child by index.
     */
    final override fun onLoad(args: Bundle?) {
        gridView = findViewById(R.id.gridView)
        gridView!!.onItemClickListener = this
        packagePositions = HashMap()
        loadThemeData()
        // An adapter from an earlier load is emptied before the new list is bound.
        if (adapter != null) {
            adapter!!.clearData()
        }
        if (themeItems.size == 0) {
            LayoutInflater.from(context).inflate(R.layout.tab_view_empty, this, true)
        } else {
            adapter = ShortcutItem(context, themeItems)
            gridView!!.adapter = adapter
        }
    }

    final override fun clearData() {
        if (adapter != null) {
            adapter!!.clearData()
        }
        themeItems.clear()
        packagePositions.clear()
    }

    /**
     * Null falls back to this app's own package name.
     */
    final override fun setCurrentPackage(packageName: String?) {
        currentPackage = packageName ?: context.packageName
    }

    /**
     * Reloads the list and notifies the existing adapter instead of building a new one. The layout
     * changes only when the count crosses zero. With no adapter and still no items, nothing
     * happens.
     */
    final override fun refresh() {
        loadThemeData()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
            if (themeItems.size == 0) {
                // the last pack gone: the empty layout goes over the grid again, as onLoad shows it with none
                LayoutInflater.from(context).inflate(R.layout.tab_view_empty, this, true)
                adapter = null
            }
        } else if (themeItems.size > 0) {
            // the first pack since onLoad found none: the empty layout (the last child) gives way to the grid
            removeViewAt(childCount - 1)
            adapter = ShortcutItem(context, themeItems)
            gridView!!.adapter = adapter
        }
    }

    /**
     * Adds one item per activity and skips packages already in the list. The position is the
     * item's index in the list (the apply task clears the old pack's mark by it).
     */
    fun collectThemes(packageManager: PackageManager, resolveInfoList: List<ResolveInfo>) {
        for (position in resolveInfoList.indices) {
            val resolveInfo = resolveInfoList[position]
            val themeItem = ThemeItem()
            val activityInfo = resolveInfo.activityInfo
            themeItem.packageName = activityInfo.packageName
            themeItem.label = activityInfo.loadLabel(packageManager).toString()
            themeItem.isApplied = TextUtils.equals(themeItem.packageName, currentPackage)
            // The position is taken before the duplicate check, so a skipped duplicate uses no
            // index. For example, with 3 items stored, the next distinct pack gets position 3,
            // whatever its index in resolveInfoList.
            themeItem.position = themeItems.size
            // The first occurrence wins: a package already found under an earlier intent keeps its
            // label and position.
            var distinct = true
            for (theme in themeItems) {
                if (TextUtils.equals(theme.packageName, themeItem.packageName)) {
                    distinct = false
                    break
                }
            }
            if (distinct) {
                themeItems.add(themeItem)
                packagePositions[themeItem.packageName] = themeItem.position
            }
        }
    }

    /**
     * Positions past the end and the pack that is already applied are ignored. The task is queued
     * on this view 100 ms after the dialog's show() call.
     */
    fun applyTheme(position: Int) {
        if (themeItems.size <= position) return
        if (themeItems[position].isApplied) return
        progressDialog =
            ProgressDialog(context).apply {
                setMessage(context.getString(R.string.apply_icon_pack_tips))
                show()
            }
        postDelayed(ThemeStoreApplyTask(this, position, 1), 100)
    }

    /**
     * Runs five queries in order: three theme actions, then ACTION_MAIN with two categories.
     * Results build up across them, with repeated packages dropped.
     */
    fun loadThemeData() {
        themeItems.clear()
        packagePositions.clear()
        var failureId = "oom_initThemeData"
        try {
            val packageManager = context.packageManager
            // 主题包的Action
            var intent = Intent("com.gau.go.launcherex.theme")
            collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0))
            intent = Intent("org.adw.launcher.THEMES")
            collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0))
            intent = Intent("com.oplus.launcher.themes")
            collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0))
            // Fede Icon Pack.
            intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory("com.fede.launcher.THEME_ICONPACK")
            collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0))
            intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory("com.anddoes.launcher.THEME")
            collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0))
            // Success returns here, so the failure report below runs only after a caught error. In
            // that case the list keeps whatever was collected before the error.
            return
        } catch (e: Exception) {
            failureId = "ex_initThemeData"
        } catch (ignored: OutOfMemoryError) {
            // failureId keeps its oom value
        }
        // The id passed here is "ex_initThemeData" for an Exception and "oom_initThemeData" for an
        // OutOfMemoryError.
        e_2.L(context, "ThemeStore", failureId)
    }

    /**
     * setItems reports the chosen index in this order: 0 for apply, 1 for remove. The listener
     * also gets the tapped position and its package.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val packageName = themeItems[position].packageName
        val itemList = ArrayList<CharSequence>()
        itemList.add(context.getString(R.string.apply_button))
        itemList.add(context.getString(R.string.remove_theme))
        val dialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
        dialog.setItems(
            itemList.toTypedArray(),
            IconPackDialogListener(this, position, packageName)
        )
        dialog.show()
    }

    companion object {
        const val defaultIndex = 0
    }
}
