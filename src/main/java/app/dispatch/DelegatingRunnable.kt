package app.dispatch

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.freestyle.adapter.CachedIcon
import app.items.Call
import app.picker.WallpaperInfoPresenter
import com.android.wallpaper.module.WallpaperBitmapListener
import com.android.wallpaper.widget.WallpaperInfoView
import com.ironsource.kc
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.sdk.controller.l_2
import com.ironsource.sdk.controller.t_2
import com.ironsource.xb_2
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
                // update is posted to the view's own thread.
                if (!TextUtils.isEmpty(cached)) {
                    val info = argument as WeatherInfo
                    val weather = WidgetWeatherActivity.parseForecast(cached, info)
                    if (weather != null) {
                        v.post(UiTask(v, weather, 0, info))
                    }
                }
            }
            1 -> TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool, argument as Uri)
            2 -> {
                val controller = target as t_2
                val tokens = controller.k()
                val parsed = l_2.b_2(argument as String, tokens).a()
                controller.V.a(parsed)
            }
            3 -> (target as WallpaperBitmapListener).onBitmapLoaded(argument as Bitmap)
            4 -> FlipWidgetConfigBottomSheet.refreshWidgetModel(target as FlipWidgetConfigBottomSheet, argument as LauncherModel)
            5 -> FragmentStrictMode.b(target as String, argument as Violation)
            6 -> {
                val host = target as kc
                // Evaluates the argument as script in the web view by prefixing it with
                // "javascript:".
                host.c.loadUrl("javascript:" + (argument as String))
            }
            7 -> {
                val suiteView = target as xb_2
                // The inner view is attached to its container before that container is added to
                // the activity.
                if (suiteView.c != null) suiteView.c!!.addView(suiteView.d)
                (argument as TestSuiteActivity).container.addView(suiteView.c)
            }
            // The list is copied, so later changes to the caller's list do not reach the items.
            8 -> (target as Call).setItems(ArrayList(argument as List<*>))
            9 -> (target as View as ImageView).setImageBitmap((argument as CachedIcon).bitmap)
            else -> (target as WallpaperInfoPresenter).showInfo(argument as WallpaperInfoView)
        }
    }
}
