/*
 * Groups unrelated static helpers in the companion of an abstract shove-gesture listener: text
 * file and raw-resource I/O, quiet stream closing, JSON parsing into site icons and hot words,
 * vendor reflection for dark status-bar icons, toast handler wrapping, activity launching, crop
 * and rotation geometry, EXIF orientation matrices, HSL color conversion, payload decryption and
 * power-of-two rounding. Most methods stand alone, but some are meant to be used together: e
 * creates the folder and file that D writes and v reads, r calls o on two SDK levels, n builds on
 * m, and j and i convert colors in opposite directions. The only state touched outside a call is
 * SimpleStoreActivity.cachedBitmap, which B sets.
 */
package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.media.ExifInterface
import android.os.Build
import android.os.Handler
import android.util.Base64
import android.view.WindowManager
import android.widget.Toast
import com.android.customization.model.shadow.IconShadowOption
import com.badlogic.gdx.math.Matrix4
import com.example.search.model.HotWordInfo
import com.google.gson.Gson
import com.welrovan.theme.store.SimpleStoreActivity
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.veldedor.launcher.gesture.ShoveGestureDetector
import app.imaging.support.DeviceUtils
import app.imaging.support.SafeHandler
import gb.WallpaperRenderer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.ArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.experimental.inv
import kotlin.reflect.KClass
import kotlin.reflect.cast
import org.json.JSONObject
import u0.ColorUtils
import u0.HslColor
import w2.SiteIcon

abstract class f : ShoveGestureDetector.OnShoveGestureListener {
    companion object {
        /**
         * Replaces the whole file with str encoded as UTF-8; the folder must already exist (see
         * e), or FileOutputStream fails and only an IOException is logged.
         */
        @JvmStatic
        fun D(str: String?, folderPath: String?, fileName: String) {
            try {
                val file = File(folderPath, fileName)
                // use closes the writer chain, and with it the file stream, even when write
                // throws.
                BufferedWriter(OutputStreamWriter(FileOutputStream(file), "utf-8")).use { bufferedWriter ->
                    bufferedWriter.write(str)
                    bufferedWriter.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                e.toString()
            }
        }

        /**
         * Returns the file's text with every line break removed, so "a\nb" comes back as "ab";
         * returns null when the file is missing or a read fails.
         */
        @JvmStatic
        fun v(folderPath: String?, fileName: String): String? {
            var temp: String? = null

            try {
                val file = File(folderPath, fileName)
                val fileReader: BufferedReader = BufferedReader(FileReader(file))
                val stringBuffer = StringBuffer()

                while (true) {
                    val line = fileReader.readLine() ?: break
                    stringBuffer.append(line)
                }

                temp = stringBuffer.toString()
                fileReader.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return temp
        }

        /**
         * Asks for dark status-bar icons, trying three ways in order. Each vendor branch returns
         * as soon as it succeeds, and any reflection failure is swallowed so the next way is
         * tried.
         */
        @JvmStatic
        fun a(activity: Activity) {
            // MIUI: dark status bar icons through MiuiWindowManager extra flags
            val window = activity.window
            if (window != null) {
                val clazz: Class<*> = window.javaClass

                try {
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field =
                            layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE") as Field
                    // The field is static, so the object passed to getInt is ignored and the
                    // class's constant is read.
                    val darkModeFlag: Int = field.getInt(layoutParams)
                    val extraFlags = clazz.getMethod(
                        "setExtraFlags",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    // The same value goes in as both flag and mask, which sets that bit without
                    // touching the other extra flags.
                    extraFlags.invoke(window, darkModeFlag, darkModeFlag)
                    window.addFlags(Int.MIN_VALUE)
                    window.clearFlags(67108864)
                    window.decorView.systemUiVisibility = 8192
                    return
                } catch (e: Exception) {
                }
            }
            // Meizu: dark status bar icons through meizuFlags
            val window1 = activity.window
            if (window1 != null) {
                try {
                    val attributes = window1.attributes
                    val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags = WindowManager.LayoutParams::class
                            .java.getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    // getInt(null) reads a static constant; that bit is ORed into the window's own
                    // meizuFlags, and the attributes are assigned back so the window applies the
                    // change.
                    val bit = darkFlag.getInt(null)
                    var value = meizuFlags.getInt(attributes)
                    value = value or bit
                    meizuFlags.setInt(attributes, value)
                    window1.attributes = attributes
                    return
                } catch (e: java.lang.Exception) {
                }
            }
            // Reached only when both vendor branches failed or the window was null.
            activity.window.decorView.systemUiVisibility = 9216// 8192表示黑色文字，0表示白色文字
        }

        /**
         * Closes quietly: a null stream is skipped and an IOException from close is ignored.
         */
        @JvmStatic
        fun c(input: InputStream?) {
            try {
                input?.close()
            } catch (e: IOException) {
            }
        }

        /**
         * Reads one string per fixed site key and turns each into a SiteIcon. A key that is
         * missing makes getString throw, which ends the loop, so the list holds only the sites
         * read before it.
         */
        @JvmStatic
        fun u(lines: String?): java.util.ArrayList<SiteIcon> {
            val apps =
                    arrayOf(
                        "facebook",
                        "google",
                        "twitter",
                        "yeahoo",
                        "youtube",
                        "amazon",
                        "booking",
                        "cnn",
                        "buzzfeed",
                        "airbnb"
                    )
            val array = java.util.ArrayList<SiteIcon>()

            try {
                val jo = JSONObject(lines)

                for (i in apps.indices) {
                    val icon = jo.getString(apps[i])
                    if (icon != null) {
                        val siteIcon = SiteIcon()
                        siteIcon.site = apps[i]
                        // Each entry is a flattened object of "icon" and link fields
                        val split_value: Array<String> =
                                icon.replace("{", "").replace("}", "").split(",".toRegex())
                                        .dropLastWhile(String::isEmpty)
                                        .toTypedArray()

                        // The ":" split is used only to read the key; each value is cut from the
                        // unsplit entry, so a link that contains "http:" stays whole.
                        for (k in split_value.indices) {
                            val split_values =
                                    split_value[k].replace("\"", "").split(":".toRegex())
                                            .dropLastWhile(String::isEmpty)
                                            .toTypedArray()
                            // substring(8, length - 1) drops the eight characters of "\"icon\":\""
                            // and the closing quote; any other key loses its first seven
                            // characters and its last one.
                            if (split_values[0] == "icon") {
                                siteIcon.icon =
                                    split_value[k].substring(8, split_value[k].length - 1)
                                            .replace("\\/", "/")
                            } else {
                                siteIcon.link =
                                    split_value[k].substring(7, split_value[k].length - 1)
                                            .replace("\\/", "/")
                            }
                        }

                        array.add(siteIcon)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return array
        }

        /**
         * Expects {"hotword":[{...}]} with title, title_link and news_date in each entry; a
         * missing field stops parsing and returns the entries read so far.
         */
        @JvmStatic
        fun t(lines: String?): java.util.ArrayList<HotWordInfo> {
            val array = java.util.ArrayList<HotWordInfo>()
            try {
                val jsons = JSONObject(lines)
                val jso2s = jsons.getJSONArray("hotword")

                for (z in 0 until jso2s.length()) {
                    val jo = jso2s[z] as JSONObject
                    val info = HotWordInfo()
                    info.title = jo.getString("title")
                    info.titleLink = jo.getString("title_link")
                    info.newsDate = jo.getString("news_date")
                    array.add(info)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            return array
        }

        /**
         * Creates the folder with any missing parents, then an empty file inside it; files that
         * already exist are left as they are, so calling it again does nothing.
         */
        @JvmStatic
        fun e(path: String, fileName: String?) {
            var f = File(path)

            try {
                if (!f.exists()) {
                    f.mkdirs()
                }

                f = File(path + "/" + fileName)
                if (!f.exists()) {
                    f.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the toast without showing it; the caller still calls show().
         */
        @JvmStatic
        fun r(context: Context?, duration: Int, text: String?): Toast {
            val toast = Toast.makeText(context, text, duration)
            val sdk = Build.VERSION.SDK_INT
            // Only API 24 and 25 get the handler wrapper from o; other levels return the plain
            // toast.
            if (sdk == Build.VERSION_CODES.N || sdk == Build.VERSION_CODES.N_MR1) {
                o(toast)
            }
            return toast
        }

        // Wraps the toast's internal handler so that its messages go through SafeHandler
        @JvmStatic
        fun o(toast: Toast) {
            try {
                val mTN: Field = Toast::class.java.getDeclaredField("mTN")
                mTN.isAccessible = true
                val mTNOb: Any = mTN.get(toast)
                val mHandler: Field = mTNOb.javaClass.getDeclaredField("mHandler")
                mHandler.isAccessible = true
                // The old handler becomes the delegate, so the toast's messages still reach it
                // through the SafeHandler that replaces it.
                val oldHandler = mHandler.get(mTNOb) as Handler?
                val safeHandler = SafeHandler(2)
                safeHandler.delegate = oldHandler
                mHandler.set(mTNOb, safeHandler)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the raw resource as text, one line per '\n'. An I/O failure or a missing id is
         * rethrown unchecked, so callers never get a partial string.
         */
        @JvmStatic
        fun y(context: Context, resId: Int): String {
            val body = StringBuilder()

            try {
                val `is`: InputStream = context.resources.openRawResource(resId)
                val input = InputStreamReader(`is`)
                val buffer = BufferedReader(input)

                // return@use leaves only the use block at end of stream, so the method goes on to
                // return the body.
                buffer.use {
                    while (true) {
                        val line: String = buffer.readLine() ?: return@use
                        // Each line is followed by '\n', including the last one. As in x, the
                        // streams here are closed.
                        body.append(line)
                        body.append('\n')
                    }
                }
            } catch (e: IOException) {
                throw RuntimeException("Could not open resource: $resId", e)
            } catch (e: Resources.NotFoundException) {
                throw RuntimeException("Resource not found: $resId", e)
            }

            return body.toString()
        }

        /**
         * Opens FrameEditActivity for one widget and frame; unlike B it sets no NEW_TASK flag, so
         * context needs to be able to start an activity directly.
         */
        @JvmStatic
        fun A(context: Context, widgetId: Int, frameName: String) {
            val intent = Intent(context, FrameEditActivity::class.java)
            intent.putExtra("widget_id", widgetId)
            intent.putExtra("frame_name", frameName)
            context.startActivity(intent)
        }

        /**
         * Starts the store, then captures the caller's window into
         * SimpleStoreActivity.cachedBitmap. startActivity returns before the new screen appears,
         * so the capture shows the calling activity.
         */
        @JvmStatic
        fun B(context: Context, tabIndex: String?) {
            val intent = Intent(context, SimpleStoreActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("EXTRA_TAB", tabIndex)
            context.startActivity(intent)
            if (context is Activity) {
                val sourceView = context.window.decorView
                var bitmap: Bitmap? = null

                try {
                    // The window capture is tried only where DeviceUtils reports support for it;
                    // when it is unsupported or gives null, the plain view capture is used.
                    if (DeviceUtils.supportsPixelCopy) {
                        bitmap = DeviceUtils.captureWindow(context.window, sourceView)
                    }
                    if (bitmap == null) {
                        bitmap = DeviceUtils.captureView(sourceView)
                    }
                } catch (e: Exception) {
                }
                // Assigned even when both captures fail, which leaves null and drops any bitmap
                // stored earlier.
                SimpleStoreActivity.cachedBitmap = bitmap
            }
        }

        /**
         * Deletes a file, or a folder with everything in it, children first so each folder is
         * empty when its own delete runs. Any throwable, including listFiles returning null, goes
         * to e_2.f.
         */
        @JvmStatic
        fun h(f: File) {
            try {
                if (f.exists()) {
                    if (f.isDirectory) {
                        for (c in f.listFiles()!!) {
                            h(c)
                        }
                    }
                    f.delete()
                }
            } catch (e: Throwable) {
                e_2.f(e)
            }
        }

        /**
         * KClass.cast throws ClassCastException when obj is not an instance of the class; the
         * result is discarded, so the call only checks the type.
         */
        @JvmStatic
        fun <T : Any> KClass<T>.b(obj: Any?) {
            cast(obj)
        }

        /**
         * When getExternalFilesDir returns null, the template produces "null/FeedBack".
         */
        @JvmStatic
        fun m(context: Context): String {
            return "${context.getExternalFilesDir(null)}/FeedBack"
        }

        @JvmStatic
        fun n(context: ContextWrapper, fileName: String?): String {
            return m(context) + "/" + fileName
        }

        /**
         * Returns the rectangle, inside a dstWidth by dstHeight view, where src content fits at
         * its own aspect ratio, filling one axis fully and centering along the other. Dimensions
         * must be non-zero, or the ratios become infinite or NaN.
         */
        @JvmStatic
        fun l(
            dstWidth: Int,
            dstHeight: Int,
            srcWidth: Int,
            srcHeight: Int,
            alignRight: Boolean
        ): RectF {
            val outRect = RectF()
            val dstViewWidth = dstWidth.toFloat()
            val dstViewHeight = dstHeight.toFloat()
            val contentWidth = srcWidth.toFloat()
            val contentHeight = srcHeight.toFloat()
            val aspectRatio = contentWidth / contentHeight
            val viewRatio = dstViewWidth / dstViewHeight
            // The view is wider than the content. For a 1920x1080 view and 1000x1000 content,
            // cropHeight is 1080 and the margin 420, giving left 420 and right 1500.
            if (viewRatio > aspectRatio) {
                outRect.top = 0.0f
                outRect.bottom = dstViewHeight
                val cropHeight: Float = aspectRatio * dstViewHeight
                val centeredLeftRight: Float =
                        (dstViewWidth - cropHeight) / 2.0f
                outRect.left = centeredLeftRight
                outRect.right = dstViewWidth - centeredLeftRight
                // alignRight sets left to 0 and takes the margin off right again: the 1920x1080
                // example becomes 0..1080.
                if (alignRight) {
                    outRect.left = 0.0f
                    outRect.right -= centeredLeftRight
                }
            } else {
                // The content is at least as wide as the view. For a 1080x1920 view and 1000x1000
                // content, the height is 1080 and the margin 420, giving top 420 and bottom 1500.
                outRect.left = 0.0f
                outRect.right = dstViewWidth
                val cropWidth: Float = contentHeight / contentWidth * dstViewWidth
                val topBottom: Float =
                    (dstViewHeight - cropWidth) / 2.0f
                outRect.top = topBottom
                outRect.bottom = dstViewHeight - topBottom
            }

            return outRect
        }

        /**
         * Reads the EXIF orientation of the image at path and turns it into rotations and flips on
         * the result's matrix. An unreadable file returns the result untouched.
         */
        @JvmStatic
        fun f(path: String): WallpaperRenderer {
            val result =
                    WallpaperRenderer(
                        2
                    )

            val exif: ExifInterface = try {
                ExifInterface(path)
            } catch (e: IOException) {
                return result
            }

            val orientation: Int =
                    exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
            // The raw tag is stored even when it is 0 or above 8; those values fall through the
            // when and leave the matrix unchanged.
            result.orientation = orientation
            val matrix: Matrix4 = result.matrix as Matrix4
            // rotate and scale compose onto the existing matrix in call order, so in 4, 5 and 7
            // the order of rotation and flip matters.
            when (orientation) {
                1 -> {}
                2 -> matrix.scale(1.0f, -1.0f, 1.0f)
                3 -> matrix.rotate(0.0f, 0.0f, 1.0f, 180.0f)
                4 -> {
                    matrix.rotate(0.0f, 0.0f, 1.0f, 180.0f)
                    matrix.scale(1.0f, -1.0f, 1.0f)
                }
                5 -> {
                    matrix.rotate(0.0f, 0.0f, 1.0f, -90.0f)
                    matrix.scale(1.0f, -1.0f, 1.0f)
                }
                6 -> matrix.rotate(0.0f, 0.0f, 1.0f, -90.0f)
                7 -> {
                    matrix.rotate(0.0f, 0.0f, 1.0f, 90.0f)
                    matrix.scale(1.0f, -1.0f, 1.0f)
                }
                8 -> matrix.rotate(0.0f, 0.0f, 1.0f, 90.0f)
            }
            return result
        }

        /**
         * Moves rect so that its center turns by angle degrees around the pivot; the size stays
         * the same and the rectangle itself is not rotated.
         */
        @JvmStatic
        fun z(rect: RectF, pivotX: Float, pivotY: Float, angle: Float) {
            val centerX = rect.centerX()
            val centerY = rect.centerY()
            val sin: Float =
                sin(Math.toRadians(angle.toDouble()))
                    .toFloat()
            val cos: Float =
                cos(Math.toRadians(angle.toDouble()))
                    .toFloat()
            val dx = centerX - pivotX
            val dy = centerY - pivotY
            // For center (10,0), pivot (0,0) and angle 90 (sin 1, cos 0) the new center is (0,10),
            // so offset moves it by (-10,10).
            val newCenterX = pivotX + dx * cos - dy * sin
            val newCenterY = dx * sin + (dy * cos + pivotY)
            rect.offset(newCenterX - centerX, newCenterY - centerY)
        }

        /**
         * Writes hue in degrees [0,360), and saturation and lightness in [0,1], into out[0..2];
         * out needs at least three slots. For (255,0,0): delta 1, l 0.5, h 0, s 1.
         */
        @JvmStatic
        fun j(r: Int, g: Int, b: Int, out: FloatArray) {
            val rf = r / 255.0f
            val gf = g / 255.0f
            val bf = b / 255.0f
            val maxV = max(rf, max(gf, bf))
            val minV = min(rf, min(gf, bf))
            val delta = maxV - minV
            val l = (maxV + minV) / 2.0f
            val h: Float
            val s: Float
            // Gray has no hue and no saturation, and this branch also avoids dividing by a zero
            // delta.
            if (maxV == minV) {
                h = 0.0f
                s = 0.0f
            } else {
                h = when (maxV) {
                    // Kotlin's % keeps the sign, so 6 is added before wrapping again. Example:
                    // (255,0,128) gives about 5.5, which becomes about 330 below.
                    rf -> ((gf - bf) / delta % 6.0f + 6.0f) % 6.0f
                    gf -> (bf - rf) / delta + 2.0f
                    else -> (rf - gf) / delta + 4.0f
                }
                s = delta / (1.0f - abs(2.0f * l - 1.0f))
            }

            // The sector value is scaled to degrees; the final % 360 folds a 6 back to 0.
            out[0] = h * 60.0f % 360.0f
            out[1] = s
            out[2] = l
        }

        /**
         * Does the reverse of j: [0,1,0.5] gives c 1, x 0, m 0, and so r 255, g 0, b 0.
         */
        @JvmStatic
        fun i(hsl: FloatArray): Int {
            val h = hsl[0]
            val s = hsl[1]
            val l = hsl[2]
            val c = (1.0f - abs(2.0f * l - 1.0f)) * s
            val x = c * (1.0f - abs(h / 60.0f % 2.0f - 1.0f))
            val m = l - 0.5f * c
            val r: Int
            val g: Int
            val b: Int
            // The sector comes from integer division of truncated h, so 359.9 falls in sector 5
            // and -30 in sector 0. Case 6 takes h from 360 to below 420, and any other h returns
            // black.
            when (h.toInt() / 60) {
                0 -> {
                    r = Math.round((c + m) * 255.0f)
                    g = Math.round((x + m) * 255.0f)
                    b = Math.round(m * 255.0f)
                }
                1 -> {
                    r = Math.round((x + m) * 255.0f)
                    g = Math.round((c + m) * 255.0f)
                    b = Math.round(m * 255.0f)
                }
                2 -> {
                    r = Math.round(m * 255.0f)
                    g = Math.round((c + m) * 255.0f)
                    b = Math.round((x + m) * 255.0f)
                }
                3 -> {
                    r = Math.round(m * 255.0f)
                    g = Math.round((x + m) * 255.0f)
                    b = Math.round((c + m) * 255.0f)
                }
                4 -> {
                    r = Math.round((x + m) * 255.0f)
                    g = Math.round(m * 255.0f)
                    b = Math.round((c + m) * 255.0f)
                }
                5, 6 -> {
                    r = Math.round((c + m) * 255.0f)
                    g = Math.round(m * 255.0f)
                    b = Math.round((x + m) * 255.0f)
                }
                else -> {
                    b = 0
                    r = 0
                    g = 0
                }
            }

            // Each channel is clamped to 0..255 before packing.
            return Color.rgb(
                    max(0, min(255, r)),
                    max(0, min(255, g)),
                    max(0, min(255, b))
            )
        }

        /**
         * Keeps only the default color: hue and saturation stay, lightness is set to 85.0 in
         * HslColor's scale, the original alpha is kept, and the result is a single-color list.
         */
        @JvmStatic
        fun C(input: ColorStateList): ColorStateList {
            val baseColor = input.defaultColor
            // The alpha is already an integer from 0 to 255, so adding 0.5 and truncating leaves
            // it unchanged.
            var alpha =
                (Color.alpha(baseColor) * 1.0f + 0.5f).toInt()
            if (alpha < 0) {
                alpha = 0
            } else if (alpha > 255) {
                alpha = 255
            }
            val hsl = HslColor.fromArgb(baseColor)
            // "and 16777215" keeps the low 24 RGB bits, and the shifted alpha fills the top byte.
            val newColor =
                (ColorUtils.hslToColor(hsl.h, hsl.s, 85.0f) and 16777215) or (alpha shl 24)

            return ColorStateList.valueOf(newColor)
        }

        /**
         * Reads every line into a list and closes the reader through use, even when readLine
         * throws; the IOException still reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun w(br: BufferedReader): ArrayList<String> {
            val lines = ArrayList<String>()
            br.use {
                while (true) {
                    val line: String = br.readLine() ?: break
                    lines.add(line)
                }
            }

            return lines
        }

        /**
         * Same as c for any Closeable: a null is skipped and an IOException from close is ignored.
         */
        @JvmStatic
        fun d(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        // The first 24 bytes hold the inverted, reversed Base64 key text; the rest the inverted Base64 payload
        @JvmStatic
        fun g(data: ByteArray): String? {
            // Data shorter than 24 bytes fails here with an index error before the try, so it is
            // not turned into null.
            val keyBytes = ByteArray(24)
            var index = 0

            while (index < 24) {
                keyBytes[index] = (data[index].inv().toInt()).toByte()
                ++index
            }

            val payloadBytes = ByteArray(data.size - keyBytes.size)
            index = 0

            while (true) {
                if (index >= payloadBytes.size) {
                    break
                }

                // payloadBytes holds data.size - 24 bytes, so this check and the one above end the
                // loop at the same index.
                if (index + keyBytes.size >= data.size) {

                    break
                }

                payloadBytes[index] = data[index + keyBytes.size].inv()
                ++index
            }

            val payload = String(payloadBytes)
            // String(keyBytes) uses the platform default charset; the reversed text is then
            // Base64-decoded into the passphrase.
            var text = String(keyBytes)
            val reversed = StringBuffer(text).reverse().toString()
            text = String(Base64.decode(reversed, 0))

            try {
                // SHA-256 of the passphrase's UTF-8 bytes gives exactly the 32 bytes used as an
                // AES-256 key.
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(text.toByteArray(Charsets.UTF_8))
                val key = ByteArray(32)
                System.arraycopy(digest.digest(), 0, key, 0, 32)
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val keySpec =
                    SecretKeySpec(
                            key,
                        "AES"
                    )
                // The IV is 16 zero bytes, the same for every call. Any padding, key or Base64
                // failure is caught below and returns null.
                cipher.init(
                        Cipher.DECRYPT_MODE,
                    keySpec,
                    IvParameterSpec(ByteArray(16))
                )
                text = String(cipher.doFinal(Base64.decode(payload, 0)), Charsets.UTF_8)
                return text
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Works like y; nesting three use blocks closes each stream layer in reverse order.
         */
        @JvmStatic
        fun x(context: Context, rawId: Int): String {
            val body = StringBuilder()

            try {
                context.resources.openRawResource(rawId).use { inputStream ->
                    InputStreamReader(inputStream).use { reader ->
                        BufferedReader(reader).use { br ->
                            var line: String?
                            while (br.readLine().also { line = it } != null) {
                                body.append(line)
                                body.append('\n')
                            }
                        }
                    }
                }
            } catch (e: java.io.IOException) {
                throw RuntimeException("Could not open resource: $rawId", e)
            } catch (nf: Resources.NotFoundException) {
                throw RuntimeException("Resource not found: $rawId", nf)
            }
            return body.toString()
        }

        @JvmStatic
        fun q(uri: android.net.Uri?): Boolean {
            return if (uri != null) android.content.ContentResolver.SCHEME_CONTENT == uri.scheme && android.provider.MediaStore.AUTHORITY == uri.authority else false
        }

        /**
         * Gson returns null for null or empty input, so null is possible; malformed JSON throws
         * and gives a default IconShadowOption instead.
         */
        @JvmStatic
        fun k(iconShadowOptionJson: String?): IconShadowOption? {
            try {
                val gson = Gson()
                return gson.fromJson(iconShadowOptionJson, IconShadowOption::class.java)
            } catch (e: Exception) {
                return IconShadowOption()
            }
        }

        @JvmStatic
        fun p(colorStateList: ColorStateList): Int {
            // Calls ColorStateList.getColors by reflection and returns the first color; a missing
            // method, or an empty array, throws to the caller.
            val sColorsField: Method = colorStateList.javaClass.getMethod("getColors")
            sColorsField.isAccessible = true
            val sColorsObject: Any? = sColorsField.invoke(colorStateList)
            return (sColorsObject as IntArray).get(0)
        }

        @JvmStatic
        fun s(n: Int): Int {
            if (n > 0 && n <= 1073741824) {
                var x = n - 1
                x = x or (x shr 16)
                x = x or (x shr 8)
                x = x or (x shr 4)
                x = x or (x shr 2)
                x = x or (x shr 1)
                return x + 1
            } else {
                throw IllegalArgumentException("n is invalid: $n")
            }
        }
    }

    /**
     * Left abstract so each subclass must handle the start and the end of a shove gesture.
     */
    abstract override fun onShoveBegin(detector: ShoveGestureDetector?)

    abstract override fun onShoveEnd(detector: ShoveGestureDetector?)
}
