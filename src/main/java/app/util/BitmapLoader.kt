/*
 * Collects stateless helpers for a launcher app: bitmap decoding with down-sampling plus an
 * in-place two-pass blur, text and bitmap file reading and writing, HTTP GET with a
 * percent-encoded query string, and intent launchers for URLs, settings, live wallpapers and a
 * theme preview. Smaller helpers cover coroutine-context merging, nullable parcelables, color
 * math, analytics events and toasts. The abstract class declares one request method and one
 * overridable append hook, and every other member sits in the companion object. The only shared
 * state is the nullable appContext field. Most I/O helpers catch their exceptions, print the stack
 * trace and return null, an empty string or nothing, so callers must check results rather than
 * expect exceptions.
 */
package app.util


import com.veldedor.launcher.R
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.opengl.GLES20
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Toast



import com.tortadex.wallpaper.GlLiveWallpaperServices
import com.tortadex.wallpaper.LiveWallpaperServices
import com.umeng.analytics.MobclickAgent
import com.veldedor.launcher.icon.CornerConfig

import compat.LayoutParamsHelper

import coroutine.context.ContextElement
import coroutine.context.ContextFolder
import coroutine.context.CoroutineContextImpl
import coroutine.context.EmptyContext
import coroutine.context.Key







import jobs.Coroutines
import jobs.FailedResult
import jobs.IncompleteBox

import app.flags.DeviceFlags






import recurrence.RecurrenceParseException


import scope.ItemViewHolder







import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.util.Date

/**
 * Subclasses must supply doRequest, which may throw RecurrenceParseException; appendValue has a
 * default that subclasses may replace.
 */
abstract class BitmapLoader {
    @Throws(RecurrenceParseException::class)
    abstract fun doRequest(text: String, first: Any, second: Any, flag: Boolean): Any?

    open fun appendValue(accumulator: StringBuilder, stack: Any, base: Any) {
        // The default writes only the string form of stack and ignores base entirely.
        accumulator.append(stack.toString())
    }



    companion object
    {
        // Starts null, so any reader must handle null until something assigns it.
        var appContext: Context? = null

        // True for every method except exactly "GET" and "HEAD"; the comparison is case-sensitive,
        // so "get" or "OPTIONS" both count as having a body.
        fun methodHasBody(method: String): Boolean = method != "GET" && method != "HEAD"

        // An identity check against EmptyContext returns the single element unchanged; otherwise
        // context is folded starting from contextSingle with ContextFolder.instance, and the
        // result is cast back.
        fun mergeContexts(contextSingle: ContextElement, context: CoroutineContextImpl): CoroutineContextImpl {
            return if (context !== EmptyContext)
                context.fold(contextSingle, ContextFolder.instance) as CoroutineContextImpl
            else
                contextSingle
        }


        // Removing a key from a single element leaves either EmptyContext (key matched) or the
        // element itself.
        fun removeKey(element: ContextElement, key: Key): CoroutineContextImpl {
            return if (element.key == key) EmptyContext else element
        }

        // Reads the presence marker written by writeNullableParcelable; any non-zero int means a
        // payload follows, so reads and writes must happen in the same order on the parcel.
        fun readNullableParcelable(source: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (source.readInt() != 0) creator.createFromParcel(source) else null
        }

        // Writes 1 followed by the payload, or a lone 0 for null, matching what
        // readNullableParcelable expects.
        fun writeNullableParcelable(out: Parcel, p: Parcelable?, flags: Int) {
            if (p != null) {
                out.writeInt(1)
                p.writeToParcel(out, flags)
            } else {
                out.writeInt(0)
            }
        }

        // Looks up a key on one element: the element when its key matches, otherwise null.
        fun removeElementByKey(element: ContextElement, key: Key): ContextElement? {
            return if (element.key == key) element else null
        }

        // A null bitmap returns at once without touching the file system.
        fun saveBitmap(file: String, bitmap: Bitmap?, type: Bitmap.CompressFormat) {
            if (bitmap == null)
                return

            val f = File(file)
            if (!f.exists()) {
                try {
                    // A failure to create the file is only logged; writing is still attempted
                    // below.
                    f.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            var outputStream: OutputStream? = null
            try {
                // FileOutputStream truncates any existing contents, so the file holds only the new
                // image; quality 100 is ignored by lossless formats such as PNG.
                outputStream = BufferedOutputStream(FileOutputStream(f))
                bitmap.compress(type, 100, outputStream)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    // Closing the buffered stream flushes it; skipping the close could leave the
                    // tail of the image unwritten.
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        @JvmStatic
        fun readFile(file: File): String {
            val newVersion = StringBuffer()
            var br: BufferedReader? = null
            var streamReader: FileInputStream? = null
            try {
                streamReader = FileInputStream(file)
                br = BufferedReader(InputStreamReader(streamReader))
                var tempString: String? = br.readLine() ?: ""
                while (tempString != null) {
                    newVersion.append(tempString)
                    tempString = br.readLine()
                }
                br.close()
                streamReader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    // Streams already closed in the try block are closed again here, which is a
                    // no-op for closed streams.
                    br?.close()
                    streamReader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }//读文件，获取字串
            return newVersion.toString()
        }

        @JvmStatic
        fun getSearchFile(mContext: Context, name: String): File? {
            try {
                //判断SD是否存在
                if (!TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                    return null
                }
                val sdPath = mContext.getExternalFilesDir(null)!!.path + "/Search/"
                val sdFile = File(sdPath + name)
                val dir = File(sdPath)
                //目录不存在则创建
                if (!dir.exists()) {
                    // mkdir creates only the last level, relying on the app's external files
                    // directory already existing.
                    dir.mkdir()
                }
                //文件不存在则创建
                if (!sdFile.exists()) {
                    sdFile.createNewFile()
                }
                return sdFile
            } catch (e: SecurityException) {
                e.printStackTrace()
                return null
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

        @JvmStatic
        fun writeSearchFile(context: Context, content: String, file: String) {
            val dataFile = getSearchFile(context, file) ?: return
            readFile(dataFile)

            var output: FileOutputStream? = null
            var writer: BufferedWriter? = null

            try {
                // Opening without append mode truncates the file, so earlier search contents are
                // discarded.
                output = FileOutputStream(dataFile)
                writer = BufferedWriter(OutputStreamWriter(output))
                writer!!.write(content)
                writer!!.close()
                output!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    writer?.close()
                    output?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        fun copyStreamToFile(stream: InputStream, k_GIFTemp: String) {
            // Copies in fixed-size chunks until read returns -1; the output file at the given path
            // is created or truncated.
            var os: FileOutputStream? = null
            try {
                os = FileOutputStream(k_GIFTemp)
                val buffer = ByteArray(1024 + 420)
                var read: Int
                var i = 0
                /*
                 * Read bytes from the input stream and store them in buffer
                 */
                while (stream.read(buffer).also { read = it } != -1) {
                    // i is the running byte count, printed after each chunk.
                    i += read
                    println(i)
                    os.write(buffer, 0, read)
                }
                // The input stream is closed only when the loop completes; the output stream is
                // closed in finally on every path.
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }


        // Sends one event whose attribute map holds only "type"; any Exception or Error from the
        // analytics call is swallowed, so logging cannot crash the caller.
        fun logEventWithType(context: Context, key: String, typeValue: String) {
            val map = HashMap<String, String>()
            map["type"] = typeValue
            try {
                MobclickAgent.onEvent(context, key, map)
            } catch (ignored: Exception) {
            } catch (ignored: Error) {
            }
        }

        fun logEvent(context: Context?, key: String) {
            // A null context skips the event silently.
            if (context == null) return
            try {
                MobclickAgent.onEvent(context, key)
            } catch (ignored: Exception) {
            } catch (ignored: Error) {
            }
        }

        @JvmStatic
        fun openUrl(context: Context, url: String) {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                val componentName = intent.resolveActivity(context.packageManager)
                if (componentName != null) {
                    intent.component = componentName
                } else {
                    intent = Intent.createChooser(intent, "")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // True only for these five exact uppercase names; other methods, or lowercase forms,
        // return false.
        fun isWriteMethod(method: String): Boolean {
            return "POST" == method || "PATCH" == method || "PUT" == method || "DELETE" == method || "MOVE" == method
        }

        @Throws(IOException::class)
        fun openGetConnection(uri: String, params: Bundle): InputStream {
            val sb = StringBuffer()
            sb.append(uri)

            val keys = params.keySet()
            var fag = 0

            // 将第一个参数拼入，之后参数在判断fag的时候从&开始拼入
            val it = keys.iterator()
            while (it.hasNext()) {
                val key = it.next()
                if (fag == 0) {
                    // The "?" goes in only before the first key, tracked by fag.
                    sb.append("?")
                    fag++
                }
                sb.append(key).append("=")
                val `object` = params.getString(key)
                if (`object` != null) {
                    var value: String? = null
                    try {
                        value = URLEncoder.encode(`object` as String?, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                    }

                    // be carefull when to use URLEncoder or URLDecoder
                    val buf = StringBuffer(value!!.length)
                    var i = 0
                    while (i < value.length) {
                        val c = value[i]
                        if (c == '+') {
                            buf.append("%20")
                        } else if (c == '*') {
                            buf.append("%2A")
                        } else if (c == '%' && i + 2 < value.length && value[i + 1] == '7' && value[i + 2] == 'E') {
                            buf.append('~')
                            // Skips the two remaining characters of "%7E" after emitting "~".
                            i += 2
                        } else {
                            buf.append(c)
                        }
                        i++
                    }
                    value = buf.toString()
                    sb.append(value)
                }

                // "&" is added only when another key follows, so there is no trailing separator.
                if (it.hasNext()) {
                    sb.append("&")
                }
            }

            val url = URL(sb.toString())
            val conn = url.openConnection() as HttpURLConnection
            // Sixty-second connect and read timeouts; the two no-cache headers ask caches not to
            // serve a stored copy.
            conn.connectTimeout = 60000
            conn.readTimeout = 60000
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            conn.addRequestProperty("Pragma", "no-cache")
            conn.requestMethod = "GET"

            conn.connect()

            // An error status makes inputStream throw an IOException, which propagates; on success
            // the caller owns the stream and must close it.
            return conn.inputStream
        }

        @JvmStatic
        @Throws(java.io.IOException::class)
        fun requestText(uri: String, params: Bundle): String {
            val `is` = openGetConnection(uri, params) ?: return ""
            var rd: BufferedReader? = null
            try {
                rd = BufferedReader(InputStreamReader(`is`, "UTF-8"))
                val response = StringBuffer()
                var line: String? = rd.readLine()
                while (line != null) {
                    response.append(line)
                    line = rd.readLine()
                }
                return response.toString()
            } finally {
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        // do nothing
                    }
                }
                if (rd != null) {
                    try {
                        rd.close()
                    } catch (e: IOException) {
                        // do nothing
                    }
                }
            }
        }

        // When the system reports a live wallpaper, the result is true only if it belongs to this
        // package and its service class matches: a name containing "GlLiveWallpaperServices" needs
        // the GL service, and any other name needs a non-GL service whose class contains it.
        // Example: "LiveWallpaperServices" against a running "...GlLiveWallpaperServices" gives
        // false.
        fun isLiveWallpaperActive(context: Context, wallpaper: String): Boolean {
            val wallpaperInfo = WallpaperManager.getInstance(context).wallpaperInfo
            if (wallpaperInfo != null) {
                //Live wallpaper
                val packageName = wallpaperInfo.packageName
                val className = wallpaperInfo.serviceName
                //GLWallpaper
                val isSupportGL = wallpaper.contains("GlLiveWallpaperServices")
                //Result
                return if (packageName == context.packageName) {
                    //GLWallpaper
                    if (isSupportGL) {
                        className.contains("GlLiveWallpaperServices")
                    } else {
                        if (className.contains("GlLiveWallpaperServices")) {
                            false
                        } else {
                            className.contains(wallpaper)
                        }
                    }
                } else {
                    false
                }

            }
            // Without wallpaper info, the answer falls back to the running flags of the two
            // services: the GL flag for GL names and the plain flag for all others.
            val isGL1 = wallpaper.contains("GlLiveWallpaperServices")
            val isGL2 = !isGL1
            if (GlLiveWallpaperServices.isRunning) {
                if (isGL1) {
                    return true
                }
            }
            return LiveWallpaperServices.isRunning && isGL2

        }



        @JvmStatic
        fun makeToast(context: Context): Toast {
            return Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).also {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    patchToastHandler(it)
                }
            }
        }


        // Uses reflection to read Toast's private mTN object and its mHandler, then stores a
        // TargetHolder holding the old handler in that field. Only missing-field and access errors
        // are caught; a null mTN or a failed cast throws.
        fun patchToastHandler(toast: Toast) {
            try {
                val field = Toast::class.java.getDeclaredField("mTN")
                field.isAccessible = true
                val tn = field.get(toast)
                val tnField = tn!!.javaClass.getDeclaredField("mHandler")
                tnField.isAccessible = true
                val tnHandler = tnField.get(tn) as Handler
                val newTnHandler = TargetHolder()
                newTnHandler.handler = tnHandler
                tnField.set(tn, newTnHandler)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        fun makeToast(context: Context, duration: Int, message: String): Toast {
            return Toast.makeText(context, message, duration).also {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    patchToastHandler(it)
                }
            }
        }

        @JvmStatic
        fun openAppDetails(context: Context, packName: String) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packName, null))
            // NEW_TASK lets a non-activity context start the settings screen, and
            // EXCLUDE_FROM_RECENTS keeps that screen out of the recents list.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            DeviceFlags.startActivity(context, intent)
        }

        // On API 28 and above the attributes pass through LayoutParamsHelper.setShortEdgesMode;
        // they are then written back, since changes to the copy have no effect until reassigned.
        fun setTransparentStatusBar(activity: Activity) {
            val window = activity.window
            val params = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                LayoutParamsHelper.setShortEdgesMode(params)
            }
            window.attributes = params
            // Lays the content out behind both system bars, hides them, and uses sticky immersive
            // mode so a swipe shows them only briefly.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            // The window must draw the system bar backgrounds for the transparent status bar color
            // to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        // Tries the preview screen for the given service component first; if that throws, it opens
        // the generic live-wallpaper chooser, and a second failure is ignored.
        fun openLiveWallpaperChooser(context: Context, service: Class<*>) {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(context, service))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                val intentBackup = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                intentBackup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intentBackup)
                } catch (ignored: Exception) {
                }

            }

        }


        @JvmStatic
        fun openThemePreview(mActivity: Context, data: java.io.Serializable) {
            // setClassName with a context resolves the class in that context's own package, so the
            // activity must be declared there; a missing activity throws to the caller.
            val intent = Intent().setClassName(mActivity, "com.welrovan.theme.store.ThemePreviewActivity").putExtra("theme_data", data)
            mActivity.startActivity(intent)
        }


        // Returns relative luminance from 0.0 (black) to 1.0 (white), since the weights sum to 1;
        // each channel is scaled to 0..1 and linearised, and alpha is ignored. Example: opaque
        // pure red gives r = 1.0, so the result is 0.2126.
        fun computeLuminance(color: Int): Double {
            var r = Color.red(color).toDouble()
            r /= 255.0
            r = if (r < 0.03928) r / 12.92 else Math.pow(((r + 0.055) / 1.055), 2.4)
            var g = Color.green(color).toDouble()
            g /= 255.0
            g = if (g < 0.03928) g / 12.92 else Math.pow(((g + 0.055) / 1.055), 2.4)
            var b = Color.blue(color).toDouble()
            b /= 255.0
            b = if (b < 0.03928) b / 12.92 else Math.pow(((b + 0.055) / 1.055), 2.4)
            return 0.2126 * r + 0.7152 * g + 0.0722 * b
        }


        fun startCoroutine(
            coroutine: ItemViewHolder<*>,
            receiver: ItemViewHolder<*>,
            block: (ItemViewHolder<*>, ItemViewHolder<*>) -> Any?
        ): Any? {
            // The block is called with receiver first and coroutine second; any Throwable is
            // wrapped as FailedResult(e, false) instead of propagating.
            val shouldSuspended = try {
                block(receiver, coroutine)
            } catch (e: Throwable) {
                FailedResult(e, false)
            }


            var result: Any? = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
            // If the block returned COROUTINE_SUSPENDED, that marker is returned as is. Otherwise
            // the outcome goes through completeOnce: Coroutines.waitingChildren still yields the
            // suspended marker, a FailedResult rethrows its cause, and an IncompleteBox returns
            // its state, or the box itself when that state is null.
            if (shouldSuspended !== result) {
                val value = coroutine.completeOnce(shouldSuspended)
                if (value !== Coroutines.waitingChildren) {
                    if (value is FailedResult)
                        throw value.cause
                    // unwrap a boxed incomplete state
                    result = (value as? IncompleteBox)?.state ?: value
                }
            }
            return result
        }


        @JvmStatic
        fun nowMillis(): Long = Date().time

        // glGetError reports one error per call and needs a current GL context on the calling
        // thread; a non-zero code is logged and then thrown with the label.
        fun checkGlError(label: String) {
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                Log.e("GlUtils", "$label: glError $error")
                throw RuntimeException("$label: glError $error")
            }
        }

        // Appends "\n" after every line, including the last; a missing file returns "", and a null
        // name makes the File constructor throw.
        fun readTextFile(mFileName: String?): String {
            val file = File(mFileName)
            val textBody = StringBuilder()
            if (file.exists()) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader(file))
                    var line: String?
                    while (true) {
                        line = reader!!.readLine()
                        if (line == null) break
                        textBody.append(line)
                        textBody.append("\n")
                    }

                    reader!!.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

            return textBody.toString()
        }

        // A null uri throws IllegalArgumentException. For content, file and plain http schemes,
        // returns a stream and, for http only, the connection; failures are logged and leave the
        // stream null, and any other scheme, including https, returns a pair of nulls.
        fun openStream(context: Context, uri: Uri?): Pair<InputStream?, URLConnection?> {
            var `in`: InputStream? = null
            var conn: URLConnection? = null
            if (uri == null) {
                throw IllegalArgumentException("Uri cannot be empty")
            }
            val scheme = uri.scheme
            if (ContentResolver.SCHEME_CONTENT == scheme) {
                try {
                    `in` = context.contentResolver.openInputStream(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (ContentResolver.SCHEME_FILE == scheme) {
                val segments = uri.pathSegments
                try {
                    if (segments != null && segments.size > 1 && "android_asset" == segments[0]) {
                        val assetManager = context.assets
                        val assetPath = java.lang.StringBuilder()
                        for (i in 1 until segments.size) {
                            if (i > 1) {
                                assetPath.append("/")
                            }
                            assetPath.append(segments[i])
                        }
                        `in` = assetManager.open(assetPath.toString())
                    } else {
                        `in` = FileInputStream(File(uri.path!!))
                    }
                } catch (e: IOException) {
                    `in` = null
                    e.printStackTrace()
                }

            } else if ("http" == scheme) {
                try {
                    val url = URL(uri.toString())
                    conn = url.openConnection() as HttpURLConnection
                    conn!!.doInput = true
                    // Only a six-second connect timeout is set; reads have no timeout, and the
                    // caller must close the stream.
                    conn.connectTimeout = 6 * 1000
                    conn.connect()
                    `in` = conn.inputStream
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return Pair(`in`, conn)
        }

        // Deletes from the app's private files directory; the result and any exception, such as a
        // name containing a path separator, are ignored.
        fun deleteAppFile(mContext: Context, name: String) {
            try {
                mContext.deleteFile(name)
            } catch (e: Exception) {
            }

        }

        // A null or empty path is ignored. Children are deleted first because File.delete fails on
        // a non-empty directory, and failed deletions are not reported.
        fun deleteRecursively(path: String?) {
            if (TextUtils.isEmpty(path)) {
                return
            }
            val file = File(path)
            if (file.exists()) {
                if (file.isDirectory) {
                    val files = file.listFiles()
                    if (files != null) {
                        for (child in files) {
                            if (!child.isDirectory) {
                                child.delete()
                            } else {
                                deleteRecursively(child.absolutePath)
                            }
                        }
                    }
                }
                file.delete()
            }
        }

        // Joins the two fields with a colon; for example, strength 3 and corner type 1 give "3:1".
        @JvmStatic
        fun flattenToString(config: CornerConfig): String {
            return "${config.strength}:${config.cornerType}"
        }

        // Non-primitive classes are returned unchanged; each of the nine primitive names,
        // including void, is mapped to its boxed class.
        fun objectTypeOf(type: kotlin.reflect.KClass<*>): Class<*> {
            var c: Class<*> = (type as kotlin.jvm.internal.d).a()
            if (!c.isPrimitive) {
                return c
            }
            // map a primitive class to its boxed counterpart
            when (c.name) {
                "double" -> c = java.lang.Double::class.java
                "int" -> c = java.lang.Integer::class.java
                "byte" -> c = java.lang.Byte::class.java
                "char" -> c = java.lang.Character::class.java
                "long" -> c = java.lang.Long::class.java
                "void" -> c = java.lang.Void::class.java
                "boolean" -> c = java.lang.Boolean::class.java
                "float" -> c = java.lang.Float::class.java
                "short" -> c = java.lang.Short::class.java
            }
            return c
        }

        @JvmStatic
        fun decodeSampledResource(
            res: Resources,
            resId: Int,
            reqWidth: Int,
            reqHeight: Int
        ): Bitmap {

            // The first decode reads only the bounds, so no pixel memory is allocated.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeResource(res, resId, options)
            val height: Float = options.outHeight.toFloat()
            val width: Float = options.outWidth.toFloat()
            var inSampleSize = 1f

            // Doubles the sample size while both scaled sides still exceed the request. Example:
            // 4000x3000 with a request of 1000x1000 goes 1, 2, 4 and stops, because 4000/4 is not
            // greater than 1000; the result is 1000x750.
            if (height > reqHeight || width > reqWidth) {
                while ((height / inSampleSize) > reqHeight && (width / inSampleSize ) > reqWidth)
                    inSampleSize *= 2f


            }
            // The decoder treats the sample size as a power of two, and this loop only produces
            // powers of two.
            options.inSampleSize = inSampleSize.toInt()
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeResource(res, resId, options)
        }

        @JvmStatic
        fun decodeSampledFile(reqWidth: Int, reqHeight: Int, path: String): Bitmap? {
            val options = BitmapFactory.Options()
            var inSample = 1
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            // Each ratio is rounded half up, and the larger one wins. Example: 4000x3000 with a
            // request of 1080x1920 gives 4 and 2, so scale 4. A zero request divides to Infinity,
            // which becomes Int.MAX_VALUE; an unreadable file reports -1 sizes, which yield 1.
            var scale = (options.outWidth.toDouble() / reqWidth + 0.5).toInt()
            val heightScale = (options.outHeight.toDouble() / reqHeight + 0.5).toInt()
            if (heightScale > scale) {
                scale = heightScale
            }
            if (scale > 1) {
                inSample = scale
            }
            options.inJustDecodeBounds = false
            var bitmap: Bitmap? = null
            try {
                options.inSampleSize = inSample
                // Out-of-memory errors and other exceptions are swallowed, so the caller sees only
                // null.
                bitmap = BitmapFactory.decodeFile(path, options)
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) {
            }
            return bitmap
        }


        @JvmStatic
        fun blurBitmap(bitmap: Bitmap?, radius: Int): Bitmap? {
            if (radius < 1) {
                return null
            }
            val w = bitmap!!.width
            val h = bitmap.height
            val wm = w - 1
            val hm = h - 1
            val wh = w * h
            // div is the window width 2r+1. With radius 2 the weights are 1,2,3,2,1, summing to
            // (r+1)^2 = 9, which equals divsum squared.
            val div = radius + radius + 1
            val pix = IntArray(w * h)
            bitmap.getPixels(pix, 0, w, 0, 0, w, h)
            val r = IntArray(wh)
            val g = IntArray(wh)
            val b = IntArray(wh)
            var rsum: Int
            var gsum: Int
            var bsum: Int
            var x: Int
            var y: Int
            var i: Int
            var p: Int
            var yp = 0
            var yi = 0
            val vmin = IntArray(Math.max(w, h))
            val divsum = div + 1 shr 1
            // Lookup table turning a weighted sum into an average: dv[s] = s / divsum^2. Its size
            // 256*divsum^2 covers the largest sum, 255*divsum^2.
            val dv = IntArray(256 * divsum * divsum)
            x = 0
            while (x < dv.size) {
                dv[x] = x / (divsum * divsum)
                ++x
            }
            // Circular buffer holding the RGB values of the pixels currently in the window.
            val stack = Array(div) { IntArray(3) }
            var stackpointer: Int
            var stackstart: Int
            var sir: IntArray
            var rbs: Int
            val r1 = radius + 1
            var routsum: Int
            var goutsum: Int
            var boutsum: Int
            var rinsum: Int
            var ginsum: Int
            var binsum: Int
            // Horizontal pass: each row is blurred into the r, g and b arrays. Out-sums hold the
            // window's left half including the centre, and in-sums hold the right half.
            y = 0
            while (y < h) {
                gsum = 0
                rinsum = gsum
                ginsum = rinsum
                binsum = ginsum
                boutsum = ginsum
                bsum = boutsum
                routsum = bsum
                goutsum = routsum
                rsum = goutsum
                x = -radius
                while (x <= radius) {
                    // Pixels left of the row are clamped to column 0 and pixels right of it to wm,
                    // so edges repeat.
                    p = pix[yi + Math.min(wm, Math.max(x, 0))]
                    sir = stack[x + radius]
                    sir[0] = p and 0xff0000 shr 16
                    sir[1] = p and 0x00ff00 shr 8
                    sir[2] = p and 0x0000ff
                    rbs = r1 - Math.abs(x)
                    rsum += sir[0] * rbs
                    gsum += sir[1] * rbs
                    bsum += sir[2] * rbs
                    if (x > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    } else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                    x++
                }
                stackpointer = radius
                x = 0
                while (x < w) {
                    r[yi] = dv[rsum]
                    g[yi] = dv[gsum]
                    b[yi] = dv[bsum]
                    // Subtracting the out-sum lowers every weight on the left by one before the
                    // window slides.
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    stackstart = stackpointer - radius + div
                    sir = stack[stackstart % div]
                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]
                    if (y == 0) {
                        // Right-edge offsets are the same for every row, so they are computed on
                        // row 0 and reused.
                        vmin[x] = Math.min(x + radius + 1, wm)
                    }
                    p = pix[yp + vmin[x]]
                    sir[0] = p and 0xff0000 shr 16
                    sir[1] = p and 0x00ff00 shr 8
                    sir[2] = p and 0x0000ff
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    // The new centre moves from the in-sums to the out-sums, keeping the
                    // triangular weights in step.
                    stackpointer = (stackpointer + 1) % div
                    sir = stack[stackpointer]
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                    rinsum -= sir[0]
                    ginsum -= sir[1]
                    binsum -= sir[2]
                    ++yi
                    x++
                }
                yp += w
                y++
            }
            // Vertical pass: blurs each column of the intermediate r, g and b arrays and writes
            // the final pixels into pix.
            x = 0
            while (x < w) {
                bsum = 0
                gsum = bsum
                rsum = gsum
                boutsum = rsum
                goutsum = boutsum
                routsum = goutsum
                binsum = routsum
                ginsum = binsum
                rinsum = ginsum
                yp = -radius * w
                i = -radius
                while (i <= radius) {
                    yi = Math.max(0, yp) + x
                    sir = stack[i + radius]
                    sir[0] = r[yi]
                    sir[1] = g[yi]
                    sir[2] = b[yi]
                    rbs = r1 - Math.abs(i)
                    rsum += r[yi] * rbs
                    gsum += g[yi] * rbs
                    bsum += b[yi] * rbs
                    if (i > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    } else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                    // Once the row offset reaches the last row it stops advancing, so windows
                    // taller than the image clamp to the bottom edge.
                    if (i < hm) {
                        yp += w
                    }
                    i++
                }
                yi = x
                stackpointer = radius
                y = 0
                while (y < h) {
                    // -0x1000000 is the alpha mask, so each pixel keeps its original alpha while
                    // its RGB is replaced by the averaged values.
                    pix[yi] = -0x1000000 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    stackstart = stackpointer - radius + div
                    sir = stack[stackstart % div]
                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]
                    if (x == 0) {
                        // vmin now holds row offsets (row index times w), filled in on column 0
                        // and reused for every other column.
                        vmin[y] = Math.min(y + r1, hm) * w
                    }
                    p = x + vmin[y]
                    sir[0] = r[p]
                    sir[1] = g[p]
                    sir[2] = b[p]
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    stackpointer = (stackpointer + 1) % div
                    sir = stack[stackpointer]
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                    rinsum -= sir[0]
                    ginsum -= sir[1]
                    binsum -= sir[2]
                    yi += w
                    y++
                }
                x++
            }
            bitmap.setPixels(pix, 0, w, 0, 0, w, h)

            return bitmap
        }

        // Overwrites the whole file using the platform default charset; a failure to create the
        // file is only logged, and writing is still attempted.
        fun writeTextFile(filePath: String, content: String) {
            val file = File(filePath)
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            try {
                val filerWriter = FileWriter(file)
                try {
                    filerWriter.write(content)
                    filerWriter.flush()
                } finally {
                    filerWriter.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        /**
         * Decodes the image behind [uri], sampled down to roughly the requested size.
         */
        @JvmStatic
        fun decodeSampledUri(mContext: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {
            var bm: Bitmap? = null
            try {
                try {
                    var width = 0
                    var height = 0
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    val input = mContext.contentResolver.openInputStream(uri)
                    // A bounds-only decode returns null, so bm stays null unless the second decode
                    // succeeds.
                    bm = BitmapFactory.decodeStream(input, null, options)
                    input!!.close()
                    width = options.outWidth
                    height = options.outHeight
                    // Same half-up rounding as decodeSampledFile, clamped to at least 1. Example:
                    // 3000x2000 with a request of 1000x1000 gives 3 and 2, so the sample size is
                    // 3.
                    var scale = (width / reqWidth.toDouble() + 0.5).toInt()
                    val heightScale = (height / reqHeight.toDouble() + 0.5).toInt()
                    scale = if (scale > heightScale) scale else heightScale
                    if (scale <= 1) scale = 1
                    options.inJustDecodeBounds = false
                    options.inSampleSize = scale
                    // A fresh stream is needed because the bounds pass consumed the first; a null
                    // stream from the resolver makes the !! throw, which is not caught here.
                    val input2 = mContext.contentResolver.openInputStream(uri)
                    bm = BitmapFactory.decodeStream(input2, null, options)
                    input2!!.close()

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()

                } catch (e: IOException) {
                    e.printStackTrace()

                }

            } catch (error: OutOfMemoryError) {
                // Running out of memory yields null instead of crashing.
                bm = null
            }

            return bm
        }


        // Multiplies dp by the display density and rounds half up; for example, 8 dp at density
        // 2.75 gives 22 px.
        fun dpToPx(dp: Float, displayMetrics: DisplayMetrics): Int {
            return Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp,
                    displayMetrics))
        }

        // Interpolates each ARGB channel linearly from color1 (ratio 0) to color2 (ratio 1), with
        // no clamping of the ratio. Example: ratio 0.5 between opaque black and white gives 127.5,
        // rounded to 128 per channel.
        fun blendColors(ratio: Float, color1: Int, color2: Int): Int {
            if (color1 == color2) return color2
            if (ratio == 0f) return color1
            if (ratio == 1f) return color2
            val alpha = Color.alpha(color1)
            val a = Math.round((Color.alpha(color2) - alpha) * ratio + alpha)
            val red = Color.red(color1)
            val r = Math.round((Color.red(color2) - red) * ratio + red)
            val green = Color.green(color1)
            val g = Math.round((Color.green(color2) - green) * ratio + green)
            val blue = Color.blue(color1)
            return Color.argb(a, r, g, Math.round((Color.blue(color2) - blue) * ratio + blue))
        }

        // Scales the existing alpha rather than replacing it, keeping RGB. Example: alpha 200 with
        // factor 0.5 gives 100 in the top byte; 0 makes the color fully transparent.
        fun applyAlpha(alpha: Float, color: Int): Int {
            val alphaBytes = Color.alpha(color)
            val mult = Math.round(alphaBytes * alpha)
            return mult shl 24 or (color and 0xFFFFFF)
        }
    }
}
