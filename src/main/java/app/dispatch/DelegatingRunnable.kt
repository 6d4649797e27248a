package app.dispatch

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.freestyle.adapter.CachedIcon
import app.task.callbacks.Callback
import com.android.wallpaper.module.WallpaperBitmapListener
import com.android.wallpaper.widget.WallpaperInfoView
import app.customization.settings.WallpaperInfoPresenter
import com.weather.widget.WeatherInfo
import com.weather.widget.WidgetWeatherActivity
import com.veldedor.launcher.LauncherModel
import com.veldedor.widget.flip.FlipWidgetConfigBottomSheet

/**
 * Runs one of several actions that each need a target and an argument, selected by kind. Both must
 * match the types cast for that kind.
 */
class DelegatingRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val v = target as WeatherWidget
                val cached = WidgetWeatherActivity.getCachedWeather(WidgetWeatherActivity.getPreferences(v.context))
                // Nothing is posted when there is no cached weather or it cannot be parsed. The UI
                // update is posted to the main thread's queue (a post to the view itself is lost
                // when it lands while the new widget is being attached).
                if (!TextUtils.isEmpty(cached)) {
                    val info = argument as WeatherInfo
                    val weather = WidgetWeatherActivity.parseForecast(cached, info)
                    if (weather != null) {
                        android.os.Handler(android.os.Looper.getMainLooper()).post(UiTask(v, weather, 0, info))
                    }
                }
            }
            1 -> {}
            2 -> {
            }
            3 -> (target as WallpaperBitmapListener).onBitmapLoaded(argument as Bitmap)
            4 -> FlipWidgetConfigBottomSheet.refreshWidgetModel(target as FlipWidgetConfigBottomSheet, argument as LauncherModel)
            5 -> {}
            6 -> {
            }
            7 -> {
            }
            // The list is copied, so later changes to the caller's list do not reach the items.
            8 -> (target as Callback).addWallpapers(ArrayList(argument as List<*>))
            9 -> (target as View as ImageView).setImageBitmap((argument as CachedIcon).bitmap)
            else -> (target as WallpaperInfoPresenter).showInfo(argument as WallpaperInfoView)
        }
    }
}
