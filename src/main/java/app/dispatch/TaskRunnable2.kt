/*
 * Runs one of several unrelated jobs, chosen by taskType, using three untyped arguments that are
 * cast without checks to what that job expects. Type 2 is a debounced tap handler: it does not
 * apply colors itself, but submits a new TaskRunnable2 of type 1 to
 * ColorCustomizationModel.extractColors. It passes the controller's repository, the page items and
 * a ColorItemBinding as the callback. Type 1 switches the themed-icon flag on or off and writes
 * the chosen color options, as one JSON array, through a content provider. The other types bind
 * weather data, update the clock's weather slots or set a folder background, and type 3 does
 * nothing.
 */
package app.dispatch

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.SystemClock
import callback.ResultCallback
import app.iconback.ThemedIconToggleTask
import app.iconrender.DiskBasedLogger
import app.iconrender.StorageMigrator
import app.loader.LoadCallback
import flags.FeatureFlags
import com.android.customization.model.color.ColorCustomizationModel
import com.android.customization.model.color.ColorItemBinding
import com.android.customization.model.color.ColorOptionData
import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.color.ThemeColorOption
import com.android.wallpaper.module.WallpaperModule
import com.android.wallpaper.module.WallpaperModuleImpl
import com.android.wallpaper.module.WallpaperUtils2
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WeatherData
import com.weather.widget.WeatherInfo
import com.veldedor.launcher.folder.FolderSuperConfigActivity
import com.veldedor.launcher.folder.FolderSuperConfigActivity.BgItem
import com.veldedor.launcher.folder.FolderSuperConfigActivity.CfgItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * What primary, secondary and tertiary hold depends entirely on taskType. A mismatch throws
 * ClassCastException from run().
 */
class TaskRunnable2(
    val primary: Any?,
    val secondary: Any?,
    val taskType: Int,
    val tertiary: Any?
) : Runnable {

    override fun run() {
        when (taskType) {
            // Binds weather data to the widget
            0 -> {
                val widget = primary as WeatherWidget
                val data = secondary as WeatherData
                val info = tertiary as WeatherInfo
                try {
                    // Binding errors are swallowed, so a failed bind leaves the widget as it was
                    // without reporting anything.
                    widget.bindWeather(data, info)
                } catch (e: Exception) {

                }
            }
            // Applies the selected color options
            1 -> {
                val myThis = primary as ColorCustomizationModel
                val mOptions = secondary as ArrayList<ColorOptionData>
                val optionsSize = mOptions.size
                val context = myThis.context
                val callback = tertiary as ResultCallback?

                if (optionsSize == 1 && mOptions[0] is ThemeColorOption) {
                    var success = true
                    if (myThis.isPreview) {
                        success = FeatureFlags.getInstance(context).setPreviewEnabled(false)
                    } else {
                        val flags = FeatureFlags.getInstance(context)
                        (flags.executor as ExecutorService).submit(ThemedIconToggleTask(flags, false, 2))
                    }
                    callback?.let {
                        if (success) it.onSuccess() else it.onFailure()
                    }

                    // Returning here skips the provider write, so the stored color config is left
                    // unchanged on this path.
                    return
                } else {
                    // Any other list, including an empty one, first makes sure the matching flag
                    // (preview or normal) is on. When the flag is already enabled, nothing is
                    // toggled.
                    val flag = FeatureFlags.getInstance(context)
                    val enabled =
                        if (myThis.isPreview) flag.isPreviewEnabled() else flag.isEnabled()

                    if (!enabled) {
                        if (myThis.isPreview) {
                            flag.setPreviewEnabled(true)
                        } else {
                            (flag.executor as ExecutorService).submit(ThemedIconToggleTask(flag, true, 2))
                        }

                    }

                    // Each option becomes one JSON object. An option that throws JSONException is
                    // skipped, so the array can hold fewer entries than mOptions.
                    val colorObjects = JSONArray()
                    for (option in mOptions) {
                        try {
                            val colorObj = JSONObject()
                            val packages = option.getJsonPackages(true)

                            for (key in ColorCustomizationModel.excludedKeys) {
                                colorObj.remove(key)
                            }

                            // Copies every key and value from getJsonPackages(true) into the
                            // option's object.
                            val jsonPackages = packages.keys()
                            while (jsonPackages.hasNext()) {
                                val key = jsonPackages.next()
                                colorObj.put(key, packages[key])
                            }

                            // Index and style are stored as strings, not numbers.
                            colorObj.put("android.theme.customization.color_source", option.source)
                            colorObj.put("android.theme.customization.color_index", option.index.toString())
                            colorObj.put("android.theme.customization.theme_style", option.style.toString())

                            // A source of "preset" removes color_both, and any other source sets
                            // it to "1".
                            if (option.source != "preset") {
                                colorObj.put("android.theme.customization.color_both", "1")
                            } else {
                                colorObj.remove("android.theme.customization.color_both")
                            }
                            colorObj.toString(2)
                            colorObjects.put(colorObj)

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    val providerHelper = FeatureFlags.getInstance(context).providerHelper;

                    // When the provider helper or its providerInfo is null, nothing is written and the
                    // callback is never called.
                    if (providerHelper != null && providerHelper.providerInfo != null) {
                        // The whole array is stored as a single string under string_value.
                        // isPreview chooses the color_cfg_preview row or the color_cfg row.
                        val value = ContentValues()
                        value.put("string_value", colorObjects.toString())
                        val updated: Int = myThis.contentResolver.update(
                            providerHelper.buildUri(
                                if (myThis.isPreview) "color_cfg_preview" else "color_cfg"
                            ), value, null, null
                        )
                        // Only an update count of exactly one counts as success. Then optionCache
                        // is cleared so later reads do not use old options. A count of zero or
                        // more than one reports failure.
                        if (updated == 1) {
                            myThis.optionCache.clear()
                            callback!!.onSuccess()
                        } else {
                            callback!!.onFailure()
                        }
                    }
                }
            }
            // Applies the page's color options, at most once per 500 ms
            2 -> {
                val controller = primary as ColorSectionController
                val mItems = controller.pageItems
                val callback = secondary as LoadCallback
                val thumbCallback = tertiary as LoadCallback
                // The binding wraps both load callbacks and becomes the ResultCallback that the
                // type-1 task calls when it finishes.
                val mCallback = ColorItemBinding(controller, callback, 0, thumbCallback)
                mItems.size
                // Debounce on the monotonic clock. With timestamp 10000, a tap at 10300 is
                // dropped; a tap at 10600 runs and sets timestamp to 10600.
                if (SystemClock.elapsedRealtime() - controller.timestamp < 500) {
                    return
                } else {
                    // The timestamp moves only when a run is accepted. Dropped taps do not push
                    // the window forward, so during steady tapping a run still happens about every
                    // 500 ms.
                    controller.timestamp = SystemClock.elapsedRealtime()
                    // The apply step runs later on the extractColors executor, and this run
                    // returns without waiting for it.
                    ColorCustomizationModel.extractColors.submit(TaskRunnable2(controller.repository,
                        mItems, 1, mCallback))
                }
            }
            3 -> {
            }
            // Updates the digital clock's weather
            4 -> {
                // Hands the weather array, name and info straight to the clock's static slot
                // update.
                val widgetDataArray = primary as Array<WeatherData>
                val name = secondary as String
                val args = tertiary as WeatherInfo
                LiuDigtalClock.updateWeatherSlots(widgetDataArray, name, args)
            }

            // Sets the cropped image as the folder background
            else -> {
                // This branch handles every taskType outside 0–4. item must actually be a BgItem,
                // or the cast below throws.
                val item = primary as CfgItem
                val _this = secondary as FolderSuperConfigActivity
                val fileCropImg = tertiary as File
                val superConfigBgItem = (item as BgItem).getSuperFolderBgItem()
                _this.folderBgItem = superConfigBgItem
                // folderBgItem and superConfigBgItem are the same object here, so setting filePath
                // before updateBgFilePath lets the layout see the new cropped file's path.
                _this.folderBgItem!!.filePath = fileCropImg.getAbsolutePath()
                _this.folderSuperLayout!!.updateBgFilePath(superConfigBgItem)
            }
        }
    }
}
