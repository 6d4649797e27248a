/*
 * Sends a click to one of several screen actions, picked by the kind integer given at
 * construction, with target cast to the type that branch expects. The branches open a color
 * picker, finish activities, save a flip-widget config, persist a clock theme and notify the
 * launcher, apply a wallpaper, open an FAQ screen or move a pager forward. Kinds 6 and 8 do
 * nothing, and any kind not listed finishes a wallpaper category activity. A target of the wrong
 * type for its kind fails with ClassCastException when clicked.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.preference.PreferenceManager
import app.colorpicker2.ColorPickerDelegate
import com.android.customization.picker.theme.AppListSettingHost
import com.android.customization.picker.theme.CustomThemeActivity
import com.android.wallpaper.widget.PreviewPager
import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.WallpaperEachCategoryActivity
import com.weather.widget.LiuDigtalClock
import com.veldedor.launcher.setting.data.SettingData
import com.veldedor.widget.clock.ClockSettingActivity
import com.veldedor.widget.flip.FlipWidgetConfigBottomSheet
import com.veldedor.widget.flip.FlipWidgetConfigAdapter
import com.android.wallpaper.model.LiveWallpaperInfo
import app.customization.settings.ExecutorHost

/**
 * Click listener shared by several screens; [kind] selects which target handles the click.
 */
internal class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                with(target as ShapeSelectFragment) {
                    val dialog = ColorPickerDelegate()
                    dialog.setStyle(R.style.PreferenceThemeOverlay, R.style.PreferenceThemeOverlay)
                    val bundle = Bundle()
                    bundle.putInt("title_id", R.string.theme_color_title)
                    bundle.putInt("columns", 4)
                    bundle.putInt("size", 0)
                    dialog.setArguments(bundle)
                    val colors = ColorPickerDelegate.presetColors
                    // The reset is skipped only when the dialog already holds the preset list by
                    // identity and has no selection (-1). Otherwise both are set, and the palette
                    // is redrawn only if it already exists.
                    if (dialog.colors !== colors || dialog.selectedColor != -1) {
                        dialog.colors = colors
                        dialog.selectedColor = -1
                        val colorPickerPalette = dialog.palette
                        if (colorPickerPalette != null) {
                            colorPickerPalette.drawPalette(-1, colors)
                        }
                    }
                    dialog.show(requireActivity().getFragmentManager(), "colorDialog")
                    dialog.colorListener = ColorSelectListener(this@with)
                }

            }
            1 -> {
                with(target as AppListSettingHost) {
                    (host as CustomThemeActivity).finish()
                }

            }
            2 -> {
                LiuDigtalClock.handleClick(target as LiuDigtalClock, view)

            }
            3 -> {
                val sheet = (target as FlipWidgetConfigAdapter).sheet
                // Reads the sheet's current config and saves it before the sheet is closed.
                FlipWidgetConfigBottomSheet.saveConfig(sheet, FlipWidgetConfigBottomSheet.getConfig(sheet))
                FlipWidgetConfigBottomSheet.closeSheet(sheet)

            }
            4 -> {
                with(target as ClockSettingActivity) {
                    // commit writes synchronously, so the preference is stored before any
                    // broadcast or finish below.
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("clock_color_adapter_wallpaper", adaptWallpaper).commit()
                    // For startType 101 the theme is applied only when one is selected.
                    // Otherwise nothing is saved, yet the activity still finishes. Only this path
                    // adds extra_is_drop_widget.
                    if (startType == 101) {
                        if (selectedPosition != -1) {
                            SettingData.setWidgetClockThemeKey(this, selectedKey)
                            widgetsShown = true
                            val intent = Intent("action_clock_view_update")
                            intent.putExtra("extra_is_drop_widget", isDropWidget)
                            // setPackage limits the broadcast to receivers in the named package.
                            intent.setPackage("com.veldedor.launcher")
                            sendBroadcast(intent)
                        }
                    } else {
                        // This branch saves selectedKey even when selectedPosition is -1.
                        SettingData.setWidgetClockThemeKey(this, selectedKey)
                        widgetsShown = true
                        val intent = Intent("action_clock_view_update").setPackage("com.veldedor.launcher")
                        sendBroadcast(intent)
                    }
                    // finish runs on every path of kind 4, after the broadcast if one was sent.
                    finish()
                }

            }
            5 -> {
                with(target as ExecutorHost) {
                    // The last argument tells applyWallpaper whether wallpaperInfo is a
                    // LiveWallpaperInfo.
                    dialogHelper.applyWallpaper(activity, fragmentManager, this@with, wallpaperInfo is LiveWallpaperInfo)
                }

            }
            6 -> {
            }
            7 -> {
                // Starts the FAQ screen with an explicit intent, using the activity as context.
                with(target as MainActivity) {
                    startActivity(Intent(this, FeedbackFAQActivity::class.java))
                }

            }
            8 -> {
            }
            9 -> {
                val viewPager = (target as PreviewPager).viewPager
                // Moves one page forward with smooth scrolling, for example from page 2 to page 3.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true)

            }
            10 -> {
                (target as ThemePreviewActivity).finish()

            }
            else -> {
                (target as WallpaperEachCategoryActivity).finish()

            }
        }
    }
}
