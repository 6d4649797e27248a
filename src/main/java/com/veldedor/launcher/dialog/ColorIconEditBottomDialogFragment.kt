/*
 * Builds a bottom-sheet dialog that re-themes launcher icons with a default cache, a fixed
 * colorful scheme or a user-picked color. onCreateDialog first records the hotseat and
 * current-page items and their views in items and itemViewMap. onCreateView then binds the layout
 * and wires the radio group and the seekbars. A radio change or a picked color chooses an
 * IconCache, sets its color schemes and redraws the recorded icons on Dispatchers.Default, then
 * dismisses the sheet. onDismiss writes the chosen cache's theme to settings, reconfigures the
 * model's icon cache and redraws every workspace and all-apps item.
 */
package com.veldedor.launcher.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import app.colorpicker.ColorIconCheckListener
import colorscheme.ColorSchemeOptions
import colorscheme.ColorStyle

import com.android.customization.model.color.ColorCustomOption
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldedor.launcher.AppInfo
import com.veldedor.launcher.BubbleTextView
import com.veldedor.launcher.CellLayout
import com.veldedor.launcher.FolderIcon
import com.veldedor.launcher.FolderInfo
import com.veldedor.launcher.IconCache
import com.veldedor.launcher.ItemInfo
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.LauncherModel
import com.veldedor.launcher.R
import com.veldedor.launcher.ShortcutInfo
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.compat.UserHandleCompat
import com.veldedor.launcher.databinding.ColorIconEditBottomLayoutBinding
import com.veldedor.launcher.setting.data.SettingData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * selectedCache is written by background coroutines and read in onDismiss; launch calls on this
 * scope pass Dispatchers.Default explicitly, so icon work runs off the main thread.
 */
class ColorIconEditBottomDialogFragment(val launcher: Launcher) : BottomSheetDialogFragment(R.layout.color_icon_edit_bottom_layout), CoroutineScope by MainScope() {

    /**
     * Receives every color the seekbars report, after the sheet's own seekbars and selectColor are
     * updated.
     */
    var colorCallback: ColorPickerHubCallback? = null

    /**
     * Assigned in onCreateView; the seekbar callback and onRadioChecked both read it, so neither
     * may run before the view exists.
     */
    lateinit var binding: ColorIconEditBottomLayoutBinding

    /**
     * Both caches are created in onCreateDialog; colorCache has its colorSchemes replaced on each
     * colorful or custom selection.
     */
    lateinit var defaultCache: IconCache
    lateinit var colorCache: IconCache
    /**
     * Stays null until a selection runs, so a dismissal without any choice skips all persistence
     * in onDismiss.
     */
    var selectedCache: IconCache? = null

    private val itemViews = ArrayList<BubbleTextView>()
    private val itemFolder = ArrayList<FolderIcon>()

    /**
     * Keys are the views' tags, letting later code tell a shortcut on a BubbleTextView from a
     * folder by looking up the view.
     */
    val items = ArrayList<ItemInfo>()
    val itemViewMap = HashMap<ItemInfo, View>()

    /**
     * The transparent background and zero dim keep the launcher fully visible behind the sheet
     * while icons change.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setDimAmount(0f)

        defaultCache = IconCache(launcher, "com.one.s20.launcher.s8.unity")
        colorCache = IconCache(launcher, "com.veldedor.launcher.wallpaper_adapter")

        val hotSeat = this.launcher.hotseat
        val viewMap = this.itemViewMap
        val listInfo = this.items

        val listFolder = this.itemFolder
        val listText = this.itemViews

        // The hotseat is scanned before the workspace, so hotseat items come first in items.
        if (hotSeat != null) {
            val count = hotSeat.getCurLayout().shortcutsAndWidgets.childCount
            for (i in 0 until count) {
                val view = hotSeat.getCurLayout().shortcutsAndWidgets.getChildAt(i)
                if (view is BubbleTextView) {
                    listText.add(view)
                } else if (view is FolderIcon) {
                    listFolder.add(view)
                }
                // Every child is recorded, not just shortcuts and folders; a child whose tag is
                // null or not an ItemInfo makes this cast throw.
                listInfo.add(view.tag as ItemInfo)
                viewMap[view.tag as ItemInfo] = view
            }
        }

        val workspace = launcher.mWorkspace
        if (workspace != null) {
            // Only the current page is read, so items on other pages are redrawn only later in
            // onDismiss.
            val currentViewGroup = workspace.getChildAt(workspace.currentPage) as CellLayout
            val count = currentViewGroup.shortcutsAndWidgets.childCount
            for (i in 0 until count) {
                val view = currentViewGroup.shortcutsAndWidgets.getChildAt(i)
                if (view is BubbleTextView) {
                    listText.add(view)
                } else if (view is FolderIcon) {
                    listFolder.add(view)
                }
                listInfo.add(view.tag as ItemInfo)
                viewMap[view.tag as ItemInfo] = view
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = super.onCreateView(inflater, container, savedInstanceState)
        binding = ColorIconEditBottomLayoutBinding.bind(layout!!)
        // A width of -1 is MATCH_PARENT; the height comes from a dimension resource.
        binding.root.layoutParams = ViewGroup.LayoutParams(-1, resources.getDimension(R.dimen.icon_custom_size_height).toInt())


        // The sheet opens with the colorium option checked when the stored theme is the
        // wallpaper-adapter package, and with the picker already shown so animeShowColorPick
        // starts from the matching state.
        showColorPick = SettingData.getThemePackageName(launcher) == "com.veldedor.launcher.wallpaper_adapter"

        val defaultTheme: CompoundButton
        // A bias of 0 matches where the show animation ends (1 - 1), so the layout looks as if the
        // picker had already been opened.
        if (showColorPick) {
            (binding.colorIconRadioGroup.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0f
            binding.colorPickerView.isVisible = true
            defaultTheme = binding.coloriumIcon
        } else {
            defaultTheme = binding.defaultIcon
        }
        // The initial check happens before the listener is attached at the next step, so opening
        // the sheet does not start a re-theme.
        defaultTheme.isChecked = true

        binding.colorIconRadioGroup.setOnCheckedChangeListener(ColorIconCheckListener(this))

        val callback = object : ColorPickerHubCallback {
            override fun onColorSelected(color: Int) {
                // colorToHSV fills hue, saturation and value; the hue bar takes the saturation and
                // the alpha bar the whole array, so both redraw for the new color.
                val mHSV = floatArrayOf(0.0f, 0.0f, 0.0f)
                Color.colorToHSV(color, mHSV)
                binding.hueSeekbar.saturation = mHSV[1]
                binding.alphaSeekbar.hsv = mHSV
                binding.hueSeekbar.invalidate()
                binding.alphaSeekbar.invalidate()
                // Stored before the coroutine starts so the custom branch builds its scheme from
                // this color.
                selectColor = color
                colorCallback?.onColorSelected(color)

                // The checked button picks the cache: default uses defaultCache unchanged,
                // colorful and the remaining button set a one-scheme list on colorCache and flush
                // it before any icon is fetched, and those two also turn on adapter mode.
                launch(Dispatchers.Default) {
                    var isAdapter = false
                    selectedCache = when (binding.colorIconRadioGroup.checkedRadioButtonId) {
                        R.id.default_icon -> {
                            defaultCache
                        }

                        R.id.colorful_icon -> {
                            val options = ColorSchemeOptions(-1, false, ColorStyle.VIBRANT)
                            options.foregroundColors.add(ColorCustomOption.ColorCustomInfo("color_source", intArrayOf(-1)))
                            options.backgroundColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-14211289)))
                            colorCache.colorSchemes = arrayListOf(options)
                            colorCache.flush()
                            isAdapter = true
                            colorCache
                        }

                        else -> {
                            val options = ColorSchemeOptions(-1, false, ColorStyle.VIBRANT)
                            options.foregroundColors.add(ColorCustomOption.ColorCustomInfo("color_custom", intArrayOf(selectColor)))
                            options.foregroundColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-1)))
                            options.backgroundColors.add(
                                ColorCustomOption.ColorCustomInfo(
                                    "line_gradient",
                                    intArrayOf(-13553359, -15395563),
                                    floatArrayOf(0f, 1f)
                                )
                            )
                            colorCache.colorSchemes = arrayListOf(options)
                            colorCache.flush()
                            isAdapter = true
                            colorCache
                        }
                    }

                    // Only shortcuts shown as BubbleTextViews and the contents of folders are
                    // redrawn; other recorded items such as widgets are skipped.
                    items.forEach { info ->
                        if (itemViewMap[info] is BubbleTextView && info is ShortcutInfo) {
                            applyIcon(info, selectedCache!!, isAdapter)
                        } else if (itemViewMap[info] is FolderIcon) {
                            (info as FolderInfo).contents.forEach { info1 ->
                                applyIcon(info1, selectedCache!!, isAdapter)
                            }
                        }
                    }
                }.invokeOnCompletion {
                    // The completion handler runs on success or failure and may be off the main
                    // thread, so the error is logged and dismissal is posted to the UI thread;
                    // each picked color therefore closes the sheet.
                    if (it != null) {
                        Log.e(ColorIconEditBottomDialogFragment.tag, "updateTheme: ", it)
                    }
                    launcher.runOnUiThread {
                        dismiss()
                    }
                }
            }
        }

        binding.hueSeekbar.callback = callback
        binding.alphaSeekbar.callback = callback

        return layout
    }


    /**
     * Starts as opaque red 0xFF, green 0x3B, blue 0x30, and the custom branch uses it until a
     * color is picked.
     */
    var selectColor = Color.argb(0xFF, 0xFF, 0x3B, 0x30)
    /**
     * True while the picker is shown or being shown; set from the stored theme in onCreateView and
     * changed only by animeShowColorPick.
     */
    private var showColorPick = false

    /**
     * Returns at once when the state is unchanged; otherwise animates the radio group's vertical
     * bias over 300 ms, from 1 to 0 when showing and from 0 to 1 when hiding, so the group slides
     * and uncovers or covers the picker.
     */
    private fun animeShowColorPick(showPick: Boolean) {
        //state change
        if (showPick == showColorPick) {
            return
        }
        // Updated before the animation starts, so a second call with the same value during the
        // animation returns early.
        showColorPick = showPick

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 300
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.colorIconRadioGroup.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.verticalBias = if (showPick) 1 - value else value
            }

        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            // Hiding waits for the end so the picker stays visible while the group slides back
            // over it.
            override fun onAnimationEnd(p0: Animator) {
                if (!showPick) {
                    binding.colorPickerView.isVisible = false
                }
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}

        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            // Showing makes the picker visible at the start so it is already there as the group
            // slides away.
            override fun onAnimationStart(p0: Animator) {
                if (showPick) {
                    binding.colorPickerView.isVisible = true
                }
            }

            override fun onAnimationEnd(p0: Animator) {}

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}

        })
        valueAnimator.start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the bottom-sheet style
        // to apply.
        setStyle(STYLE_NORMAL, R.style.ColorPickerBottomSheetStyle)
    }



    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The drag layer's background, and its parent's, are cleared, and its offset and scale
        // return to identity over 200 ms.
        val appDragLayer = launcher.dragLayer
        if (appDragLayer != null) {
            appDragLayer.setBackgroundDrawable(null)
            (appDragLayer.parent as View).setBackgroundDrawable(null)
            appDragLayer.animate().translationY(0f)
                .scaleX(1f).scaleY(1f).setDuration(200L)
                .start()
        }

        selectedCache?.let {
            // The theme package is taken from the selected cache and the theme file name is
            // cleared.
            SettingData.setThemePackageName(launcher, it.mThemePkgName)
            SettingData.setThemeFileName(launcher, "")
            var isAdapter = false
            // The && short-circuit reads index 0 only for the adapter package; the selection
            // branches that return colorCache always give it a one-element list first.
            if (it.mThemePkgName == "com.veldedor.launcher.wallpaper_adapter" && it.colorSchemes[0] != null) {
                // commit writes the serialized schemes synchronously before the model cache is
                // reconfigured.
                launcher.getSharedPreferences("com.veldedor.launcher.prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("theme_customization_overlay_packages", IconCache.recoveryCustomCfg(it.colorSchemes))
                    .commit()
                isAdapter = true
            }
            // The model cache switches package and is flushed, then its schemes are cleared and
            // updateColorAdapter runs, in that order.
            launcher.model.mIconCache.setThemePackage(it.mThemePkgName)
            launcher.model.mIconCache.flush()

            launcher.model.mIconCache.colorSchemes.clear()
            launcher.model.mIconCache.updateColorAdapter()

            // Unlike the selection handlers, this pass covers every workspace item and every
            // all-apps entry through the model's cache; a null sBgDataModel makes the !! throw
            // inside the coroutine.
            launch(Dispatchers.Default) {
                LauncherModel.sBgDataModel!!.workspaceItems.forEach {
                    applyIcon(it, launcher.model.mIconCache, isAdapter)
                }
                launcher.model.mBgAllAppsList.data.forEach {
                    applyIcon(it, launcher.model.mIconCache, isAdapter)

                }
            }.invokeOnCompletion {
                launcher.runOnUiThread {
                    dismiss()
                }
            }
        }
    }

    /**
     * Sets the icon according to the item's type; folders recurse, so nested contents are handled
     * too.
     */
    fun applyIcon(info: ItemInfo, cache: IconCache, adapter: Boolean) {
        when (info) {
            is ShortcutInfo -> {
                // With no resource name the icon comes from cache.getIcon by intent for the
                // current user.
                info.mIcon = if (info.iconResource == null || TextUtils.isEmpty(info.iconResource!!.resourceName)) {
                    cache.getIcon(info.intent, UserHandleCompat.myUserHandle())
                } else {
                    // getResourcesForApplication throws if the icon's package is not installed,
                    // which ends the whole coroutine that called this.
                    val res = this@ColorIconEditBottomDialogFragment.launcher.packageManager.getResourcesForApplication(info.iconResource!!.packageName)
                    val entry = IconCache.CacheEntry()
                    var id = res.getIdentifier(
                        info.iconResource!!.resourceName,
                        "drawable",
                        info.iconResource!!.packageName
                    )
                    if (adapter) {
                        // Example: a name with the drawable prefix shown here has it stripped, say
                        // to "x", then wallAdapterResourceName maps "x" to an alternative drawable
                        // name; when that name resolves (getIdentifier returns a positive id) its
                        // id replaces the original and realMono is set.
                        var resName: String? =
                            info.iconResource!!.resourceName.replace("com.veldedor.launcher:drawable/", "")
                        resName = LauncherModel.wallAdapterResourceName[resName]
                        if (resName != null && resName.isNotEmpty()) {
                            val idAdapter = res.getIdentifier(
                                resName,
                                "drawable",
                                info.iconResource!!.packageName
                            )
                            if (idAdapter > 0) {
                                entry.realMono = true
                                id = idAdapter
                            }
                        }
                    }
                    // A BitmapDrawable supplies its bitmap directly; other drawables are rendered
                    // through createIconBitmap.
                    val drawable1 = cache.getFullResIcon(id, info.iconResource!!.packageName)
                    entry.icon =
                        if (drawable1 is BitmapDrawable) drawable1.bitmap else Utilities.createIconBitmap(
                            drawable1,
                            this@ColorIconEditBottomDialogFragment.launcher
                        )
                    if (adapter) {
                        // In adapter mode the entry goes to cache.iconHandle under a ComponentName
                        // built from the fixed launcher package and the resource name.
                        cache.iconHandle(
                            ComponentName(
                                "com.veldedor.launcher",
                                info.iconResource!!.resourceName
                            ), entry
                        )
                    } else {
                        // Outside adapter mode the icon is always rebuilt through createIconBitmap
                        // with the launcher context, replacing the bitmap chosen above.
                        entry.icon = Utilities.createIconBitmap(drawable1, this@ColorIconEditBottomDialogFragment.launcher)
                    }
                    // The entry's final bitmap becomes the shortcut's mIcon.
                    entry.icon
                }
            }
            is AppInfo -> {
                // App entries are always looked up by intent and never use a resource name.
                info.iconBitmap = cache.getIcon(info.intent, UserHandleCompat.myUserHandle())
            }

            is FolderInfo -> {
                info.contents.forEach { child ->
                    applyIcon(child, cache, adapter)
                }
            }
        }
    }

    /**
     * Receives an ARGB color int from either seekbar.
     */
    interface ColorPickerHubCallback {
        fun onColorSelected(color: Int)
    }


    companion object {
        /**
         * Shows the picker for the colorium button, hides it for default and colorful, then
         * repeats the selection and redraw that a picked color triggers.
         */
        @JvmStatic
        fun onRadioChecked(
            dialog: ColorIconEditBottomDialogFragment,
            checkedId: Int
        ) {
            // Any other id skips the animation but still re-themes and dismisses.
            if (checkedId == R.id.default_icon || checkedId == R.id.colorful_icon) {
                dialog.animeShowColorPick(false)
            } else if (checkedId == R.id.colorium_icon) {
                dialog.animeShowColorPick(true)
            }
            dialog.launch(Dispatchers.Default) {
                var isAdapter = false
                // The branch reads the group's current checked id rather than checkedId.
                dialog.selectedCache = when (dialog.binding.colorIconRadioGroup.checkedRadioButtonId) {
                    R.id.default_icon -> {
                        dialog.defaultCache
                    }

                    R.id.colorful_icon -> {
                        val options = ColorSchemeOptions(-1, false, ColorStyle.VIBRANT)
                        options.foregroundColors.add(ColorCustomOption.ColorCustomInfo("color_source", intArrayOf(-1)))
                        options.backgroundColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-14211289)))
                        dialog.colorCache.colorSchemes = arrayListOf(options)
                        dialog.colorCache.flush()
                        isAdapter = true
                        dialog.colorCache
                    }

                    else -> {
                        val options = ColorSchemeOptions(-1, false, ColorStyle.VIBRANT)
                        options.foregroundColors.add(ColorCustomOption.ColorCustomInfo("color_custom", intArrayOf(dialog.selectColor)))
                        options.foregroundColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-1)))
                        options.backgroundColors.add(
                            ColorCustomOption.ColorCustomInfo(
                                "line_gradient",
                                intArrayOf(-13553359, -15395563),
                                floatArrayOf(0f, 1f)
                            )
                        )
                        dialog.colorCache.colorSchemes = arrayListOf(options)
                        dialog.colorCache.flush()
                        isAdapter = true
                        dialog.colorCache
                    }
                }

                dialog.items.forEach { info ->
                    if (dialog.itemViewMap[info] is BubbleTextView && info is ShortcutInfo) {
                        dialog.applyIcon(info, dialog.selectedCache!!, isAdapter)
                    } else if (dialog.itemViewMap[info] is FolderIcon) {
                        (info as FolderInfo).contents.forEach { info1 ->
                            dialog.applyIcon(info1, dialog.selectedCache!!, isAdapter)
                        }
                    }
                }
            }.invokeOnCompletion {
                // As with a picked color, any failure is logged and the sheet is dismissed on the
                // UI thread either way.
                if (it != null) {
                    Log.e(tag, "updateTheme: ", it)
                }
                dialog.launcher.runOnUiThread {
                    dialog.dismiss()
                }
            }
        }

        /**
         * Used as the log tag for both re-theme paths.
         */
        private const val tag = "ColorIconEditBottomDialogFragment"
    }
}
