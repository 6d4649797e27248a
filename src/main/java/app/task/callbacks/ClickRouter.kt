/*
 * Routes clicks from many screens through one listener: the constructor pairs a target object with
 * an integer kind, and onClick casts the target to the class that kind expects and runs that
 * screen's action. Kind and target must agree, because a mismatched pair fails at the cast with a
 * ClassCastException. Any kind outside 0 to 19 is handled as the theme preview apply action. The
 * actions include saving a grid choice through a content provider, toggling dark mode, stepping
 * through the custom theme wizard, opening store, weather and search screens, and applying a
 * previewed theme with broadcasts, a wallpaper job and preference writes.
 */
package app.task.callbacks

import app.theme.listeners.BottomAction
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import com.android.customization.picker.mode.DarkModeSectionView
import com.android.customization.picker.theme.CustomThemeActivity
import com.android.customization.picker.theme.CustomThemeComponentFragment
import com.android.customization.picker.theme.CustomThemeNameFragment
import com.android.customization.picker.theme.AppListSettingHost
import com.android.customization.picker.theme.DialogClickListener
import com.example.search.SearchActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.search.SearchView
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.MobclickThemeReceiver
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.welrovan.theme.store.view.WallpaperFeedView
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.ixlevia.widget.MultiTaskRunnable
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetWeatherActivity
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.LauncherSetting
import com.veldedor.launcher.R
import com.veldedor.launcher.folder.FolderSuperConfigActivity
import com.veldedor.launcher.folder.FolderSuperLayout
import com.veldedor.launcher.guide.SetDefaultLauncherActivity
import com.veldedor.widget.ParallaxWallpaperDisplayWidgetView
import custom.CustomTheme
import app.shape.preview.ThemeListFragment
import app.shape.preview.WallpaperListFragment
import app.jalraro.ThemeNavigator
import app.customization.settings.ConfirmDialogFragment
import app.customization.settings.ThemeController
import com.android.wallpaper.model.LiveWallpaperInfo
import prefs.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.preview.PreviewClient
import app.store.ui.WallpaperSetter
import kotlinx.coroutines.CoroutineScope

/**
 * Each instance holds only its target and kind and keeps no other state, so the same listener can
 * handle repeated clicks.
 */
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * The clicked view is used only by kind 7, which passes it to the clock's handler. Every other
     * kind works from the target alone.
     */
    override fun onClick(view: View?) {
        // Copying the property into a local val lets the bare casts further down, such as "target
        // as WallpaperFeedView", smart-cast target for the rest of their branch.
        val target = target
        when (kind) {
            0 -> {
                val gridSection = target as GridFragment
                val selected = gridSection.gridViewModel.getSelectedOption()

                val bottomActionBar = gridSection.bottomActionBar
                // Every BottomAction button is disabled before the provider write starts, so the
                // bar cannot start another action while this one is running.
                BottomAction.values().forEach { actionName ->
                    (bottomActionBar.actionViews[actionName] as View).isEnabled = false
                }

                val gridManager = gridSection.gridLoader
                val interactor = gridManager.provider
                val values = ContentValues()
                // The selected option's name goes under the "name" column, and the update is sent
                // to the URI the provider builds for "default_grid".
                values.put("name", selected.name)
                val update = interactor.context.contentResolver
                    .update(interactor.buildUri("default_grid"), values, null, null)
                val callback = gridSection.surfaceCallback
                // update returns the number of rows it changed. Only exactly 1 counts as success;
                // 0, or 2 or more, goes to onDismiss.
                if (update == 1) {
                    callback.onSuccess()
                } else {
                    callback.onDismiss()
                }
            }
            1 -> {
                val DarkModeSectionView = target as DarkModeSectionView
                // The flag is flipped and then read back, so the listener gets the new value. For
                // example, false becomes true and true is passed along with the context.
                DarkModeSectionView.darkMode = DarkModeSectionView.darkMode.not()
                val mode = DarkModeSectionView.darkMode

                DarkModeSectionView.listener?.d(
                    DarkModeSectionView.context,
                    mode
                )
            }
            2 -> {
                val fragment = target as ThemeListFragment
                ThemeNavigator.startSearch(fragment.activity!!, "theme")
            }
            3 -> {
                val fragment = target as WallpaperListFragment
                ThemeNavigator.startSearch(fragment.requireActivity(), "wallpaper")
            }
            4 -> {
                val theme = target as CustomThemeActivity

                // A null result matches neither step type, so it reaches the throw below, just
                // like an unknown fragment.
                val fragment = theme.getSupportFragmentManager()
                    .findFragmentById(R.id.customization_fragment_container) as AppListSettingHost?
                if (fragment is CustomThemeComponentFragment) {
                    val demo = fragment as CustomThemeComponentFragment

                    val state = theme.themeState
                    // The component step writes its category's choice into the shared builder
                    // before moving to currentStep + 1, so the later steps build from it.
                    demo.category.populate(state.builder)

                    theme.navigateToStep(theme.currentStep + 1)
                } else {
                    if (fragment !is CustomThemeNameFragment) {
                        throw IllegalStateException("Unknown CustomThemeStepFragment")
                    } else {
                        val create = fragment as CustomThemeNameFragment

                        val state = theme.themeState
                        val original = state.original

                        val mToThemeBase = original.baseId
                        val title = create.nameInput.text.toString()

                        val builder = state.builder
                        // The base id always comes from the theme being edited, and the title
                        // comes from the text typed into the name field.
                        builder.baseId = mToThemeBase
                        builder.title = title

                        val value = builder.build()

                        // Look for an existing custom theme that matches the new one
                        var option: CustomTheme? = null
                        // If the built theme is equivalent to the original, the search is skipped
                        // and the theme is applied directly. Otherwise the first equivalent entry
                        // in the provider's custom theme list is taken. A null list means no
                        // match.
                        if (!original.isEquivalent(value)) {
                            val customThemes = theme.themeManager.provider.customThemes
                            if (customThemes != null) {
                                for (item in customThemes) {
                                    val candidate = item as CustomTheme
                                    if (candidate.isEquivalent(value)) {
                                        option = candidate
                                        break
                                    }
                                }
                            }
                        }
                        val option4 = option

                        if (option4 != null) {
                            // When a match exists, the user is asked whether to reuse it. The
                            // positive button passes the match, kind 0 and the activity to
                            // DialogClickListener, and the negative button only closes the dialog.
                            AlertDialog.Builder(theme).setTitle(
                                theme.getString(R.string.apply_theme_name_confirmation_title,
                                option4.title))
                                .setMessage(
                                    theme.getString(
                                        R.string.apply_theme_name_confirmation_message,
                                        option4.title
                                    )
                                )
                                .setPositiveButton(
                                    theme.getString(
                                        R.string.confirm_theme_name_reuse,
                                        option4.title
                                    ),
                                    DialogClickListener(option4, 0, theme)
                                )
                                .setNegativeButton(R.string.dialog_cancel, null as DialogInterface.OnClickListener?)
                                .create().show()
                        } else
                        {
                            // Reached only when no equivalent existing theme was found. In that
                            // case the newly built value is applied.
                            theme.applyCustomTheme(value)
                        }
                    }
                }
            }
            5 -> {
            }
            6 -> {
            }
            7 -> {
                LiuDigtalClock.handleClick(target as LiuDigtalClock, view)
            }
            8 -> {
                target as LiveWallpaperFeedView
                // Opens the store tab host on its "LIVE_WALLPAPER" section. The false and 0
                // arguments are passed as given.
                KKStoreTabHostActivity.launch("LIVE_WALLPAPER", target.context, false, 0)
            }
            9 -> {
                target as WallpaperFeedView
                // Same store launch as kind 8, but on the "WALLPAPER" section.
                KKStoreTabHostActivity.launch("WALLPAPER", target.context, false, 0)
            }
            10 -> {
                (target as ParallaxWallpaperDisplayWidgetView).context
            }
            11 -> {
                target as FolderSuperConfigActivity
                target.finish()
            }
            12 -> {
                target as FolderSuperLayout
                val context = target.context
                // The click is forwarded only when the layout is hosted by a Launcher. The
                // launcher receives the layout's parent as the clicked view, and that cast fails
                // if the parent is not a View.
                if (context is Launcher) {
                    val content = target.context
                    val launcher = content as Launcher
                    val eView = target.parent
                    launcher.onClick(eView as View)
                }
            }
            13 -> {
                target as EditInfoActivity
                target.finish()
            }
            14 -> {
                target as ToolboxWeatherView
                // The weather screen is started first, and then the launch is recorded against the
                // toolbox view.
                WidgetWeatherActivity.start(target.context)
                WidgetWeatherActivity.recordLaunch(target)
            }
            15 -> {
                target as SetDefaultLauncherActivity
                // The default-launcher preparation runs before the activity finishes, while its
                // context is still alive.
                LauncherSetting.makeDefaultLauncherPre(target)
                target.finish()
            }
            16 -> {
            }
            17 -> {
                target as ThemeController
                // The last argument is true only when the current wallpaperInfo is a
                // LiveWallpaperInfo, so the presenter can tell live wallpapers from static ones.
                target.infoPresenter.present(
                    target.activity,
                    target.fragmentManager,
                    target,
                    target.wallpaperInfo is LiveWallpaperInfo
                )
            }
            18 -> {
                target as ConfirmDialogFragment
                // result is already true when onSelected(2) runs and when the dialog is dismissed.
                target.result = true
                target.eventListener.onSelected(2)
                target.dismiss()
            }
            19 -> {
                val s = target as SearchActivity

                // Clearing the query restores the pre-search layout: the top sites and hot words
                // panels are shown and the results list is hidden.
                s.holder.searchInput.setText("")
                s.holder.topSitesPanel.visibility = View.VISIBLE
                s.holder.hotWordsPanel.visibility = View.VISIBLE
                s.resultsView.visibility = View.GONE
            }
            else -> {
                val activity = target as ThemePreviewActivity
                // The action continues only while the loading view has visibility 8 (View.GONE).
                // The next line makes it visible, so further taps return here until something
                // hides it again.
                if (activity.binding.loadingView.getVisibility() != 8) return

                activity.binding.loadingView.visibility = View.VISIBLE
                // The theme's package name and file name are stored before either broadcast is
                // sent.
                com.welrovan.theme.ThemeUtils.setThemePackageName(activity, activity.bean.packageName)
                com.welrovan.theme.ThemeUtils.saveThemeFileName(activity, activity.bean.name)

                val intent = Intent("action_download_and_apply_theme")
                intent.putExtra("extra_theme_package_name", activity.bean.packageName)
                // Limiting the intent to the app's own package keeps the download-and-apply
                // broadcast inside this app.
                intent.setPackage(activity.getPackageName())
                activity.sendBroadcast(intent)

                // The second broadcast's action string is built from the app's package name and
                // ".ACTION_APPLY_THEME". It carries the theme name twice, as file name and as
                // display name, along with the package.
                val intent2: Intent = Intent(android.support.v4.media.a_2.x(activity.getPackageName(), ".ACTION_APPLY_THEME"))
                intent2.putExtra("EXTRA_THEME_FILE_NAME", activity.bean.name)
                intent2.putExtra("EXTRA_THEME_PKG", activity.bean.packageName)
                intent2.putExtra("EXTRA_THEME_NAME", activity.bean.name)
                intent2.setPackage(activity.getPackageName())
                activity.sendBroadcast(intent2)

                MobclickThemeReceiver.logEvent(
                    activity.getApplicationContext(),
                    "theme_click_apply"
                )

                // Characters up to and including space are trimmed from both ends, so " Ocean\n"
                // becomes "Ocean" before it is used in a path.
                val themeName: String = activity.bean.name.trim { it <= ' ' }
                val wallpaperPath: String =
                    android.support.v4.media.a_2.y(com.bumptech.glide.d.b, themeName, "/wallpaper.jpg")
                // The legacy branch runs only when the primary wallpaper file is missing and the
                // activity has no wallpaperBitmap. If either one is present, the primary path is
                // used, even when the file is absent but a bitmap exists.
                if (!com.bumptech.glide.d.fileExists(wallpaperPath) && activity.wallpaperBitmap == null) {
                    try {
                        val wallpaperPathLegacy: String =
                            Environment.getExternalStorageDirectory().toString() + "/" + ".ThemePlay" + "/" + themeName + "/wallpaper.jpg"
                        if (com.bumptech.glide.d.fileExists(wallpaperPathLegacy)) {
                            // WallpaperSetter is launched as the coroutine body in the activity's
                            // scope on Dispatchers.IO, so the file work runs off the main thread.
                            activity.launch(Dispatchers.IO, block = WallpaperSetter(activity, wallpaperPathLegacy, null) as suspend CoroutineScope.() -> Unit)
                        }
                    } catch (e: Exception) {
                        // The legacy wallpaper location is optional
                    }
                } else {
                    activity.launch(Dispatchers.IO, block = WallpaperSetter(activity, wallpaperPath, null) as suspend CoroutineScope.() -> Unit)
                }

                // The content size scale is written through an editor for the app's prefs file and
                // saved by the commit that follows.
                val contentSizeScale: Float = activity.themeUtil.contentSizeScale
                val prefsHelper: PrefsHelper = PrefsHelper.getInstance(activity)
                PrefsHelper.putFloat(
                    prefsHelper.edit(PrefsHelper.getPrefsName(activity)),
                    "theme_content_size_scale",
                    contentSizeScale
                )
                prefsHelper.commit()

                val iconThemeMatch: Int = activity.themeUtil.iconThemeMatch
                // Unlike putBoolean and putString, this putInt takes the value first and then the
                // prefs name and key.
                PrefsHelper.getInstance(activity).putInt(
                    iconThemeMatch,
                    PrefsHelper.getPrefsName(activity),
                    "icon_theme_match"
                )

                val shapeStrokeColorAutoFit: Boolean = activity.themeUtil.shapeStrokeColorAutoFit

                PreferenceManager.getDefaultSharedPreferences(activity)
                val prefsHelper10: PrefsHelper = PrefsHelper.getInstance(activity)
                // The stroke auto-fit flag and the stroke color are each committed right after
                // they are written.
                prefsHelper10.putBoolean(
                    PrefsHelper.getPrefsName(activity),
                    "shape_stroke_color_auto_fit",
                    shapeStrokeColorAutoFit
                )
                prefsHelper10.commit()
                val strokeColor: Int = activity.themeUtil.shapeStrokeColor
                PreferenceManager.getDefaultSharedPreferences(activity)
                val prefsHelper12: PrefsHelper = PrefsHelper.getInstance(activity)
                prefsHelper12.putInt(strokeColor, PrefsHelper.getPrefsName(activity), "shape_stroke_color")
                prefsHelper12.commit()

                PreferenceManager.getDefaultSharedPreferences(activity)
                val preferences = shapeStrokeColorAutoFit
                val prefsHelper13: PrefsHelper = PrefsHelper.getInstance(activity)
                prefsHelper13.putBoolean(PrefsHelper.getPrefsName(activity), "shape_stroke_color_auto_fit", preferences)
                prefsHelper13.commit()

                val shapeFlag = activity.themeUtil.iconShapeAdapterFlags

                var flag = false
                // Only the first adapter flag is used. A null entry falls back to false, and the
                // result is stored as "icon_shape_adapter_all_fpp".
                val devIcon = shapeFlag[0]
                if (devIcon != null) {
                    flag = devIcon
                }

                val prefsHelper2: PrefsHelper = PrefsHelper.getInstance(activity)
                prefsHelper2.putBoolean(PrefsHelper.getPrefsName(activity), "icon_shape_adapter_all_fpp", flag)

                val iconShape = activity.themeUtil.iconShape

                val toFourString = com.bumptech.glide.d.iconShapeToName(iconShape)

                val prefsHelper5: PrefsHelper =
                    PrefsHelper.getInstance(activity)
                // The converted icon shape is saved as a string under "theme_icon_shape".
                prefsHelper5.putString(PrefsHelper.getPrefsName(activity), "theme_icon_shape", toFourString)

                val linearLayout: View = activity.binding.root

                // The runnable, built with the activity and 15, runs 1200 ms later on the UI
                // thread through the root view's message queue, after all the broadcasts and
                // preference writes above have been issued.
                val runnable = MultiTaskRunnable(activity, 15)
                linearLayout.postDelayed(runnable, 1200)
            }
        }
    }
}
