/*
 * Runs one of several jobs chosen by kind, where target, arg1 and arg2 hold a different type in
 * each branch and are cast on use, so a mismatched combination throws ClassCastException inside
 * run. Kind 0 loads a weather forecast, kind 1 binds weather data to a view, kind 3 appends an
 * error line to a private log file, kind 4 fetches a preview bundle from a content provider, and
 * any other kind builds a blurred, shrunken copy of a bitmap. Kinds 0 and 4 and the default branch
 * do their work on the running thread and hand results on through View.post or a main-looper
 * Handler.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import androidx.window.layout.adapter.sidecar.b_2
import app.wallpaper3.WallpaperImageTarget
import com.android.wallpaper.module.WallpaperUtils2
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.WeatherData
import com.weather.widget.WeatherInfo
import com.weather.widget.WidgetWeatherActivity
import app.iconrender.DiskBasedLogger
import app.preview.PreviewClient
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Calendar

class DispatchRunnable(
    private val target: Any,
    private val arg1: Any?,
    private val kind: Int,
    private val arg2: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val weatherView = target as SidebarWidget
                val mPlaceName = WidgetWeatherActivity.getLocationName(
                    WidgetWeatherActivity.getSavedLocation(
                        weatherView.context
                    )
                )
                // When there is no saved location the name is empty and the run ends without
                // loading anything; a null forecast likewise posts nothing.
                if (!TextUtils.isEmpty(mPlaceName)) {
                    val mWeatherInfo = arg1 as WeatherInfo?
                    val weatherData = WidgetWeatherActivity.loadForecast(mPlaceName, mWeatherInfo)
                    if (weatherData != null) {
                        val weatherViewSettings = arg2 as WeatherWidget?
                        val result = UiTask(weatherViewSettings, weatherData, 0, mWeatherInfo)
                        // Posting the UiTask to weatherView carries the settings, forecast and
                        // weather info back onto that view's thread.
                        weatherView.post(result)
                    }
                }
            }
            1 -> {
                val weatherView = target as ToolboxWeatherView
                val weatherNow = arg1 as WeatherData?
                val place = arg2 as kotlin.jvm.internal.Ref.ObjectRef<*>
                // Any exception from bindWeather is swallowed here and the view stays as it was.
                runCatching {
                    // place is a Ref.ObjectRef, so its element is read here at run time, and any
                    // value the creator assigned after building this runnable is the one that gets
                    // bound.
                    weatherView.bindWeather(weatherNow, place.element as WeatherInfo?)
                }
            }
            2 -> {
            }
            3 -> {
                val mContext = target as Context
                val tag = arg1 as String?
                val msg = arg2 as String?
                val mTempFile = File(mContext.filesDir, "logs.txt")
                val mBuffer = StringBuilder()
                val calendar = Calendar.getInstance()
                val date = DiskBasedLogger.dateFormat
                // Each entry reads "<timestamp>/E tag: msg" followed by a newline; a null tag or
                // message is written as the text "null".
                val logTimestamp = date.format(calendar.time)
                mBuffer.append(logTimestamp)
                mBuffer.append('/')
                mBuffer.append('E')
                mBuffer.append(' ')
                mBuffer.append(tag)
                mBuffer.append(": ")
                mBuffer.append(msg)
                mBuffer.append('\n')
                val line = mBuffer.toString()
                // Writes share DiskBasedLogger.lock, so lines from several threads do not interleave in
                // the file.
                synchronized(DiskBasedLogger.lock) {
                    try {
                        // 32768 is Context.MODE_APPEND, so every call adds to logs.txt instead of
                        // truncating it. The use block closes the stream even when the write
                        // throws.
                        val mOutputStream = mContext.openFileOutput(
                            mTempFile.name,
                            32768
                        )
                        mOutputStream.use { stream ->
                            stream.write(line.toByteArray(StandardCharsets.UTF_8))
                        }
                    } catch (e: IOException) {
                        android.util.Log.e(
                            "DiskBasedLogger",
                            "Unable to close output stream for disk-based log buffer",
                            e
                        )
                    }
                }
            }
            4 -> {
                val holder = target as PreviewClient
                val holderContentResolver = holder.context.getContentResolver()
                // The provider call is synchronous: the preview URI, the method "get_preview" and
                // the arg1 extras go to the provider, and its Bundle reply, possibly null, comes
                // back on this thread.
                val extra = arg1 as Bundle?
                val loader = holderContentResolver.call(holder.buildUri("preview"), "get_preview",
                    null as String?, extra)

                // Hand the result over on the main thread.

                val loader2 = arg2 as androidx.core.view.l_2
                // The reply and arg2 are wrapped and posted to the main looper, so whatever
                // consumes them runs on the UI thread.
                Handler(Looper.getMainLooper()).post(b_2(9, loader2, loader))
            }
            else -> {
                val it = target as WallpaperImageTarget

                val bitmap = arg1 as Bitmap
                val width = bitmap.width
                val height = bitmap.height
                // 0.0625 is 1/16, so a 1080×1920 bitmap becomes 67×120 after truncation, and
                // scaling the canvas by the same factor draws the whole source into that small
                // copy. A side shorter than 16 px truncates to 0, and createBitmap then throws
                // IllegalArgumentException.
                val kBlurFactor = 0.0625f
                val scaledBitmap = Bitmap.createBitmap(
                    (width * kBlurFactor).toInt(),
                    (height * kBlurFactor).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(scaledBitmap)
                canvas.scale(kBlurFactor, kBlurFactor)
                val paint = Paint()
                // Bitmap filtering smooths the 16-fold reduction instead of picking single source
                // pixels.
                paint.flags = Paint.FILTER_BITMAP_FLAG
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
                // The blur runs on the small copy, which has 256 times fewer pixels than the
                // source.
                val bluredBitmap = WallpaperUtils2.stackBlur(
                    scaledBitmap,
                    2
                )
                val result = b_2(11, it, bluredBitmap)
                val view = arg2 as ViewGroup
                // The blurred result is posted through the ViewGroup in arg2, so the follow-up
                // with the WallpaperImageTarget runs on that view's thread.
                view.post(result)
            }
        }
    }
}
