/*
 * Collects static helpers shared across the launcher. They cover display and memory metrics cached
 * by C, and a bit-packed long that H writes, T, U, V and b0 replace, and B, I, J, S, g and g0 read
 * back. They also convert WallpaperRecord lists to and from JSON, read JPEG EXIF orientation, read
 * and write preferences (mostly through the SharedPreferences instance l caches in g), and provide
 * coroutine and stream-closing glue. Companion state is filled lazily on first call (f_2 by m, g
 * by l) or by calling C, so b, c, d and e hold defaults until C has run. The instance side gives
 * empty defaults for the ad and rotate-gesture callbacks.
 */
package com.bumptech.glide

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Point
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.coroutines.ContinuationImpl
import app.coroutines.BaseContinuation as CreatableContinuation
import app.functions.RegexMatcher
import app.helpers.Refreshable
import helpers.RewardHost
import app.imageconfig.ImageLoaderModule
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext as CoroutineContextImpl
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import intrinsics.RestrictedStartContinuation
import intrinsics.StartContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import com.android.wallpaper.module.WallpaperUtils2
import com.example.feedback_client.MainActivity
import com.umeng.analytics.MobclickAgent
import com.veldedor.launcher.LauncherApplication
import com.veldedor.launcher.gesture.RotateGestureDetector
import ads.AdEventCallback
import adconfig.AdPosition
import maps.MapHelper
import result.ResultFailure
import wallpaper.model.WallpaperRecord
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.veldedor.launcher.R

/**
 * Every instance member either does nothing or, for h, returns true, so a subclass overrides only
 * the callbacks it needs.
 */
abstract class e_2 : AdEventCallback, RotateGestureDetector.OnRotateGestureListener {

    companion object {
        /**
         * When true, A returns false at once without showing a dialog or starting any activity.
         */
        @JvmField
        var a = true
        /**
         * Screen density from the last C call; 0 until C runs.
         */
        @JvmField
        var b = 0f
        /**
         * Display height in pixels, raised by C to the real display height when that is larger.
         */
        @JvmField
        var c = 0
        /**
         * Display width in pixels from displayMetrics as set by C; unlike c it is not raised to
         * the real width.
         */
        @JvmField
        var d = 0
        /**
         * Total memory in kB parsed by q; stays 0 if C has not run or parsing failed.
         */
        @JvmField
        var e: Long = 0L
        /**
         * Size computed once by m and returned unchanged on every later call.
         */
        @JvmField
        var f_2: Point? = null
        /**
         * SharedPreferences instance created on the first l call and reused afterwards.
         */
        @JvmField
        var g: SharedPreferences? = null
        @JvmField
        var h: SharedPreferences? = null

        /**
         * Returns true when the reward dialog or the activity for the action string was shown. An
         * application that is a RewardHost is then treated as a LauncherApplication. If its dialog
         * call returns false, control falls through to the explicit intent, which is restricted to
         * this package. Any exception from startActivity, such as no matching activity, yields
         * false.
         */
        @JvmStatic
        fun A(activity: Activity, refreshable: Refreshable): Boolean {
            if (a) {
                return false
            }
            val application: Application = activity.application
            if (application is RewardHost &&
                (application as LauncherApplication).showRewardDialog(activity, refreshable)
            ) {
                return true
            }
            val intent = Intent("com.welrovan.PrimeActivity")
            intent.setPackage(activity.packageName)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(intent)
                return true
            } catch (ignored: Exception) {
                return false
            }
        }

        /**
         * Reads the 5-bit field at bits 16–20 (0x1F0000) that H fills from d; for H(1, 2, 0, 3, 4,
         * 5) this gives 3.
         */
        @JvmStatic
        fun B(n: Long): Int = ((n and 2031616L) ushr 16).toInt()

        /**
         * Must run before b, c and d are read. c first takes displayMetrics.heightPixels, which
         * may be smaller than the real display, and is then raised to the real height. The memory
         * read comes last, and any failure from q, including its null assertion, leaves e as it
         * was.
         */
        @JvmStatic
        fun C(context: Context) {
            val config = context.resources.displayMetrics
            b = config.density
            c = config.heightPixels
            d = config.widthPixels
            val metrics = DisplayMetrics()
            (context.getSystemService("window") as WindowManager)
                .defaultDisplay.getRealMetrics(metrics)
            if (c < metrics.heightPixels) {
                c = metrics.heightPixels
            }
            try {
                e = q()!!
            } catch (ignored: Exception) {
            }
        }

        /**
         * Returns the intercepted form of a ContinuationImpl; any other continuation comes back
         * unchanged.
         */
        @JvmStatic
        fun D(continuation: Continuation<Any?>): Continuation<Any?> {
            var current: Continuation<Any?>? = null
            if (continuation is ContinuationImpl) {
                current = continuation.intercepted()
            }
            return current ?: continuation
        }

        /**
         * Each element needs content, source, time and read. A missing key or malformed JSON
         * raises JSONException, which stops the loop and returns the records collected so far.
         * source is read as a string and parsed to an int, so a non-numeric source throws
         * NumberFormatException to the caller.
         */
        @JvmStatic
        fun E(json: String): ArrayList<WallpaperRecord> {
            val messages = ArrayList<WallpaperRecord>()
            try {
                val arr = JSONArray(json)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val msg = WallpaperRecord()
                    msg.content = obj.getString("content")
                    msg.type = obj.getString("source").toInt()
                    msg.time = obj.getString("time")
                    msg.read = obj.getBoolean("read")
                    messages.add(msg)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return messages
        }

        /**
         * Differs from E in that time holds epoch milliseconds. The value is kept as timestamp and
         * also formatted in the default time zone, so "0" becomes 1970-01-01 00:00:00 under UTC.
         * Every record is marked unread.
         */
        @JvmStatic
        fun F(json: String): ArrayList<WallpaperRecord> {
            val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val messages = ArrayList<WallpaperRecord>()
            try {
                val arr = JSONArray(json)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val msg = WallpaperRecord()
                    msg.content = obj.getString("content")
                    msg.type = obj.getString("source").toInt()
                    val ts = obj.getString("time").toLong()
                    msg.timestamp = ts
                    msg.time = fmt.format(Date(ts))
                    Date(ts).toString()
                    msg.read = false
                    messages.add(msg)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return messages
        }

        /**
         * Writes the four keys E reads, with source as a number rather than a string. A
         * JSONException on one record skips only that record.
         */
        @JvmStatic
        fun G(messages: List<WallpaperRecord>): JSONArray {
            val arr = JSONArray()
            for (i in 0 until messages.size) {
                val obj = JSONObject()
                try {
                    obj.put("content", messages[i].content)
                    obj.put("time", messages[i].time)
                    obj.put("source", messages[i].type)
                    obj.put("read", messages[i].read)
                    arr.put(obj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return arr
        }

        // Packs six fields into one long at bits 36, 28, 21 (offset by 64), 16, 10 and 4.
        @JvmStatic
        fun H(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int): Long {
            // Only c is offset by 64, so its 7-bit field holds -64..63 and g subtracts the offset
            // again. Nothing is masked, so a must fit 18 bits, b 8, d 5, and e and f 6 each, or a
            // value spills into the field above. Example: H(1, 2, 0, 3, 4, 5) sets 1 at bit 36, 2
            // at bit 28, 64 at bit 21, and 3, 4, 5 at bits 16, 10, 4.
            val k = c.toLong().plus(64L).shl(21)
            return a.toLong().shl(36) or (b.toLong().shl(28)) or k or
                    d.toLong().shl(16) or e.toLong().shl(10) or f.toLong().shl(4)
        }

        /**
         * Reads the 6-bit field at bits 10–15 (0xFC00) that H fills from e.
         */
        @JvmStatic
        fun I(n: Long): Int = ((n and 64512L) ushr 10).toInt()

        /**
         * Reads the 8-bit field at bits 28–35 (0xFF0000000) that H fills from b and U replaces.
         */
        @JvmStatic
        fun J(n: Long): Int = ((n and 68451041280L) ushr 28).toInt()

        @JvmStatic
        fun K(context: Context): Int =
            context.resources.getInteger(R.integer.color_section_preset_count)

        /**
         * Sends an analytics event whose map has one entry under "type". Exceptions and Errors
         * thrown inside onEvent are swallowed and do not reach the caller.
         */
        @JvmStatic
        fun L(context: Context, event: String, type: String) {
            val map = MapHelper.singleEntryMap("type", type)
            try {
                MobclickAgent.onEvent(context, event, map)
            } catch (ignored: Exception) {
            } catch (ignored: Error) {
            }
        }

        /**
         * Loads a class by name and builds it through its no-argument constructor. A missing class
         * becomes IllegalArgumentException. Each reflective failure goes through d0, which always
         * throws, so module is assigned only on success. An instance that is not an
         * ImageLoaderModule ends in RuntimeException with a message built by b_2.p.
         */
        @JvmStatic
        fun M(className: String): ImageLoaderModule {
            val klass = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException(
                    "Unable to find GlideModule implementation", e
                )
            }
            val module = try {
                klass.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                d0(klass, e)
            } catch (e: IllegalAccessException) {
                d0(klass, e)
            } catch (e: NoSuchMethodException) {
                d0(klass, e)
            } catch (e: InvocationTargetException) {
                d0(klass, e)
            }
            return module as? ImageLoaderModule ?: throw RuntimeException(
                androidx.core.graphics.b_2.p(module, "Expected instanceof GlideModule, but found: ")
            )
        }

        /**
         * Declared Nothing so the catch branches in M type-check as expressions; the caught
         * exception is kept as the cause.
         */
        @JvmStatic
        fun d0(type: Class<*>, e: ReflectiveOperationException): Nothing =
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $type", e
            )

        @JvmStatic
        fun O(prefs: SharedPreferences, key: String, value: Int) {
            androidx.core.graphics.b_2.y(prefs, key, value)
        }

        /**
         * apply() makes the value visible in prefs at once but writes it to disk later; a null
         * value removes the key.
         */
        @JvmStatic
        fun P(prefs: SharedPreferences, key: String, value: String?) {
            prefs.edit().putString(key, value).apply()
        }

        // Copies the JPEG's APP1 segments into a temporary file and reads the EXIF orientation from it.
        @JvmStatic
        fun Q(stream: BufferedInputStream, context: Context): Int {
            // Created on the first APP1 segment; if it is still null after the loop, no EXIF data
            // was found and 0 is returned.
            var dos: DataOutputStream? = null
            var tempFile: File? = null
            try {
                val dis = DataInputStream(stream)
                // The stream must start with the JPEG start marker 0xFFD8, which reads as -40 as a
                // signed short; anything else gives 0.
                if (dis.readShort().toInt() != -40) {
                    return 0
                }
                var marker = dis.readShort().toInt()
                var totalSize = 4
                // Walks segments while the marker is an APPn marker (0xFFE0–0xFFEF, which read as
                // -32..-17) and fewer than 131072 header bytes have been counted. totalSize starts
                // at 4 for the start marker and the first marker.
                while (marker in -32..-17 && totalSize < 131072) {
                    val segmentLength = dis.readUnsignedShort()
                    // The length field counts its own two bytes, so a value under 2 cannot
                    // describe a segment.
                    if (segmentLength < 2) {
                        throw IOException("Invalid header size")
                    }
                    when {
                        segmentLength > 2 -> {
                            // APP1 segments (-31) are copied with their marker and length so the
                            // temporary file keeps the same layout; a start marker is written
                            // first on the first copy.
                            if (marker == -31) {
                                if (dos == null) {
                                    tempFile = File.createTempFile(
                                        "ExifOrientation", ".jpg", context.cacheDir
                                    )
                                    dos = DataOutputStream(FileOutputStream(tempFile))
                                    dos.writeShort(-40)
                                }
                                dos.writeShort(marker)
                                dos.writeShort(segmentLength)
                                val buf = ByteArray(segmentLength - 2)
                                dis.read(buf)
                                dos.write(buf)
                            } else {
                                // Other APPn payloads are skipped: the length minus its own two
                                // bytes.
                                dis.skip((segmentLength - 2).toLong())
                            }
                        }
                    }
                    // Adds the length plus the two marker bytes; an APP1 of length 4096 adds 4098.
                    totalSize += segmentLength + 2
                    marker = dis.readShort().toInt()
                }
                val out = dos
                if (out == null) {
                    return 0
                }
                // Closes the copy with a start-of-scan marker of length 2 and an end marker, so
                // the trimmed file ends as a JPEG would before ExifInterface reads it.
                out.writeShort(-38)
                out.writeShort(2)
                out.writeShort(-39)
                out.close()
                return R(tempFile!!.absolutePath)
            } catch (e: IOException) {
                return 0
            } finally {
                // Runs on every exit. The caller's stream is also handed to f.d, and the temporary
                // file is deleted even after a successful read.
                f.d(stream)
                f.d(dos)
                tempFile?.delete()
            }
        }

        /**
         * Maps the EXIF orientation values 3, 6 and 8 to 180, 90 and 270 degrees. Every other
         * value gives 0, including the mirrored ones, a missing tag (default 0) and an unreadable
         * file.
         */
        @JvmStatic
        fun R(path: String): Int {
            return try {
                val orientation = ExifInterface(path).getAttributeInt("Orientation", 0)
                when (orientation) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
            } catch (e: IOException) {
                0
            }
        }

        /**
         * Reads the 6-bit field at bits 4–9 (0x3F0) that H fills from f.
         */
        @JvmStatic
        fun S(n: Long): Int = ((n and 1008L) ushr 4).toInt()

        /**
         * Replaces only the offset field at bits 21–27. The mask clears those 7 bits and v + 64 is
         * written back, so g(T(v, n)) equals v for v in -64..63; for example, v = -1 stores 63.
         */
        @JvmStatic
        fun T(v: Int, n: Long): Long {
            val k = v.toLong().plus(64L).shl(21)
            return (n and -0xfe00001L) or k
        }

        /**
         * Replaces the 8-bit field at bits 28–35 with v and leaves the other bits; a v outside
         * 0..255 also changes bits above 35.
         */
        @JvmStatic
        fun U(v: Int, n: Long): Long =
            (n and -0xff0000001L) or v.toLong().shl(28)

        /**
         * Does the work of U and T in one step: the mask clears bits 21–35 before colorsIndex goes
         * to bit 28 and lightCount, offset by 64, goes to bit 21.
         */
        @JvmStatic
        fun V(n: Long, colorsIndex: Int, lightCount: Int): Long {
            val k = colorsIndex.toLong().shl(28)
            val k2 = lightCount.toLong().plus(64L).shl(21)
            return (n and -0xfffe00001L) or k or k2
        }

        /**
         * Stores each color followed by ';', so [1, 2] becomes "1;2;"; r splits this back and
         * drops the trailing empty entry.
         */
        @JvmStatic
        fun W(context: Context, colors: IntArray) {
            val sb = StringBuilder()
            for (i in colors.indices) {
                sb.append(colors[i])
                sb.append(";")
            }
            P(l(context), "pref_breath_light_colors", sb.toString())
        }

        /**
         * The broadcast is limited to this package and carries the same path under
         * extra_wallpaper_data, so receivers get it without rereading the preference.
         */
        @JvmStatic
        fun X(context: Context, wallpaperPath: String, notify: Boolean) {
            val prefs = l(context)
            P(prefs, "pref_favorite_wallpaper_data", wallpaperPath)
            if (notify) {
                val intent = Intent("action_favorite_data_change")
                intent.setPackage(context.packageName)
                intent.putExtra("extra_wallpaper_data", wallpaperPath)
                context.sendBroadcast(intent)
            }
        }

        @JvmStatic
        fun Y(context: Context, openId: String, liked: Boolean) {
            val key = android.support.v4.media.a_2.j("pref_is_like_wallpaper_", openId)
            l(context).edit().putBoolean(key, liked).apply()
        }

        /**
         * Works like X but uses the mine-wallpaper key and action.
         */
        @JvmStatic
        fun Z(context: Context, wallpaperPath: String, notify: Boolean) {
            val prefs = l(context)
            P(prefs, "pref_mine_wallpaper_data", wallpaperPath)
            if (notify) {
                val intent = Intent("action_mine_data_change")
                intent.setPackage(context.packageName)
                intent.putExtra("extra_wallpaper_data", wallpaperPath)
                context.sendBroadcast(intent)
            }
        }

        // The OpenID SDK's id lookup (its service binding was merged in here); the SDK isn't
        // rebuilt and nothing calls this, so it has no id to give.
        @JvmStatic
        fun a(context: Context): String = ""

        /**
         * Keeps one like count per openId through O.
         */
        @JvmStatic
        fun a0(context: Context, likes: Int, openId: String) {
            val key = "pref_wallpaper_likes_number_$openId"
            O(l(context), key, likes)
        }

        /**
         * Replaces the 18-bit field at bits 36–53 that g0 reads; the mask clears exactly those
         * bits before v is shifted in.
         */
        @JvmStatic
        fun b0(v: Int, n: Long): Long =
            (n and -0x3ffff000000001L) or v.toLong().shl(36)

        /**
         * A null stream is ignored and an IOException from close is dropped.
         */
        @JvmStatic
        fun b(stream: InputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Same as b, but for output streams.
         */
        @JvmStatic
        fun c(stream: OutputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Reads the version name and code, then starts the feedback MainActivity with both as
         * extras. FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context. Only
         * NameNotFoundException is caught, so a failure from startActivity reaches the caller.
         */
        @JvmStatic
        fun c0(context: Context) {
            try {
                val versionName = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
                val versionCode = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionCode.toString()
                val intent = Intent("feedback.intent.openactivity")
                intent.setClass(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("product_version", versionName)
                intent.putExtra("product_version_code", versionCode)
                context.startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * With no pending cause, an exception from close propagates. With one, the close failure
         * goes to addSuppressedCompat together with cause, so the first exception is the one that
         * stays thrown.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun d(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (suppressed: Throwable) {
                        WallpaperUtils2.addSuppressedCompat(cause, suppressed)
                    }
                }
            }
        }

        /**
         * Builds the first continuation of block for completion. A block that is a
         * BaseContinuation creates it itself. Otherwise the block is wrapped in
         * RestrictedStartContinuation for an EmptyCoroutineContext, or in StartContinuation, which
         * also receives the context, for any other context.
         */
        @JvmStatic
        fun e(
            completion: Continuation<Any?>,
            self: Any?,
            block: RegexMatcher
        ): Continuation<Any?> {
            if (block is CreatableContinuation) {
                return block.create(self, completion)
            }
            val context: CoroutineContextImpl = completion.context
            return if (context === EmptyContext) {
                RestrictedStartContinuation(completion, self, block)
            } else {
                StartContinuation(completion, context, block, self)
            }
        }

        /**
         * Rethrows the exception held by a ResultFailure; any other value passes without effect. f
         * builds the failure that this unwraps.
         */
        @JvmStatic
        fun e0(result: Any?) {
            if (result is ResultFailure) {
                throw result.exception
            }
        }

        @JvmStatic
        fun f(exception: Throwable): ResultFailure =
            ResultFailure(exception)

        /**
         * Appends the last two decimal digits of value with zero padding: 7 gives "07" and 123
         * gives "23". Each digit is added to 48, the code of '0'.
         */
        @JvmStatic
        fun f0(builder: StringBuilder, value: Int) {
            builder.append((value / 10 % 10 + 48).toChar())
            builder.append((value % 10 + 48).toChar())
        }

        /**
         * Reads the 7-bit field at bits 21–27 (0xFE00000) and removes the 64 offset that H and T
         * add, giving -64..63.
         */
        @JvmStatic
        fun g(n: Long): Int =
            ((n and 266338304L) ushr 21).toInt() - 64

        /**
         * Reads the 18-bit field at bits 36–53 that H fills from a and b0 replaces.
         */
        @JvmStatic
        fun g0(n: Long): Int =
            ((n and 18014329790005248L) ushr 36).toInt()

        // Hashes the bitmap size and a sparse sample of its pixels.
        @JvmStatic
        fun i(bitmap: Bitmap): Long {
            val width = bitmap.width
            val height = bitmap.height
            // The size is mixed in first, so bitmaps that share sampled pixels but differ in
            // dimensions hash differently.
            var hash = (527L + width) * 31L + height
            var x = 0
            while (x < width) {
                var y = 0
                while (y < height) {
                    hash = hash * 31L + bitmap.getPixel(x, y)
                    // Indices advance as 0, 1, 3, 7, 15 and so on, so a 10-pixel side reads 0, 1,
                    // 3 and 7 and the work grows with the logarithm of each side.
                    y = y * 2 + 1
                }
                x = x * 2 + 1
            }
            return hash
        }

        @JvmStatic
        fun j() {
            COROUTINE_SUSPENDED
        }

        /**
         * Returns the default locale's country in lowercase, so "US" gives "us"; a locale without
         * a country yields an empty string.
         */
        @JvmStatic
        fun k(): String {
            var code: String? = null
            val locale = Locale.getDefault()
            if (TextUtils.isEmpty(null)) {
                code = locale.country.lowercase(Locale.getDefault())
            }
            return code ?: "error"
        }

        /**
         * Creates the instance once and caches it in g, so later calls ignore their context. The
         * file name comes from a_2.g with the "_preferences" suffix, and mode 0 is private.
         */
        @JvmStatic
        fun l(context: Context): SharedPreferences {
            if (g == null) {
                g = context.getSharedPreferences(
                    if (TextUtils.isEmpty("")) android.support.v4.media.a_2.g(
                        context, StringBuilder(), "_preferences"
                    ) else "",
                    0
                )
            }
            return g!!
        }

        /**
         * Computed once and cached in f_2, so later calls return the first result whatever their
         * arguments. width is the longer real side and height the shorter. For
         * smallestScreenWidthDp >= 720, 2560x1600 gives (1.6 × 0.30769226 + 1.0076923) × 2560,
         * about 3840; otherwise 1080x2340 gives max(2160, 2340) = 2340. The point returned is
         * (result, longer side).
         */
        @JvmStatic
        fun m(resources: Resources, windowManager: WindowManager): Point {
            if (f_2 == null) {
                val point = Point()
                windowManager.defaultDisplay.getRealSize(point)
                val width = Math.max(point.x, point.y)
                val height = Math.min(point.x, point.y)
                val result: Int
                if (resources.configuration.smallestScreenWidthDp >= 720) {
                    result = ((width / height.toFloat() * 0.30769226f + 1.0076923f) * width).toInt()
                } else {
                    result = Math.max((height * 2.0f).toInt(), width)
                }
                f_2 = Point(result, width)
            }
            return f_2!!
        }

        @JvmStatic
        fun n(context: Context): Int =
            context.resources.getInteger(R.integer.icon_back_max_selected)

        @JvmStatic
        fun o(context: Context): Int =
            context.resources.getInteger(R.integer.decorator_max_selected)

        /**
         * Returns 0 when the current theme defines materialAlertDialogTheme, and AlertDialogTheme
         * when it does not or reading fails; the TypedArray is recycled on every path.
         */
        @JvmStatic
        fun p(context: Context): Int {
            val attrs = intArrayOf(com.veldedor.launcher.R.attr.materialAlertDialogTheme)
            val array: TypedArray = context.theme.obtainStyledAttributes(attrs)
            return try {
                if (array.hasValue(0)) 0 else R.style.AlertDialogTheme
            } catch (ignored: Exception) {
                R.style.AlertDialogTheme
            } finally {
                array.recycle()
            }
        }

        /**
         * Reads only the first line of /proc/meminfo and keeps the text between ':' and the first
         * 'k', so "MemTotal:  3915044 kB" gives 3915044. If nothing was read, line stays null and
         * the assertion throws, which C catches.
         */
        @JvmStatic
        fun q(): Long? {
            var line: String? = null
            val path = "/proc/meminfo"
            var br: BufferedReader? = null
            try {
                br = BufferedReader(FileReader(path), 8)
                val readLine = br.readLine()
                if (readLine != null) {
                    line = readLine
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    br?.close()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            val substring = line!!.substring(line.indexOf(":") + 1, line.indexOf("k")).trim()
            return substring.toLong()
        }

        /**
         * Reads the string W writes. An empty or missing value gives the six defaults, and so does
         * any entry that is not an integer, because one bad entry discards the whole list.
         */
        @JvmStatic
        fun r(context: Context): IntArray {
            val defaultColors = intArrayOf(
                -39579, -255, -16646399, -16646145, -10133506, -65026
            )
            val colorsString = l(context)
                .getString("pref_breath_light_colors", "")
            if (TextUtils.isEmpty(colorsString)) {
                return defaultColors
            }
            val split = colorsString!!.trim().split(";".toRegex()).dropLastWhile { it.isEmpty() }
            if (split.isNotEmpty()) {
                val colors = IntArray(split.size)
                for (i in split.indices) {
                    try {
                        colors[i] = split[i].toInt()
                    } catch (e: Exception) {
                        return defaultColors
                    }
                }
                return colors
            }
            return defaultColors
        }

        @JvmStatic
        fun s(context: Context, uid: String): Boolean {
            val key = "pref_is_like_wallpaper_$uid"
            return l(context).getBoolean(key, false)
        }

        /**
         * Splits the ';'-joined paths stored for group and drops trailing empty entries; returns
         * null when nothing is stored.
         */
        @JvmStatic
        fun t(context: Context, group: String): Array<String>? {
            val key = "pref_picture_effect_picture_path_$group"
            val joined = l(context).getString(key, "")
            return if (TextUtils.isEmpty(joined)) {
                null
            } else joined!!.trim().split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        /**
         * Defaults to 1; group is appended to the key without a separator.
         */
        @JvmStatic
        fun u(context: Context, group: String): Int {
            return l(context).getInt("pref_picture_effect_size_paper$group", 1)
        }

        /**
         * Returns the raw stored string, or "" when nothing is stored.
         */
        @JvmStatic
        fun v(context: Context, group: String): String? {
            val key = "pref_wallpaper_file_list_$group"
            return l(context).getString(key, "")
        }

        /**
         * Builds 20 random decimal digits, each 0–9 from Math.random(); leading zeros survive
         * because the result is a string.
         */
        @JvmStatic
        fun w(): String {
            val uids = ArrayList<String>()
            val sb = StringBuffer("")
            for (i in 0 until 20) {
                sb.append((Math.random() * 10).toInt())
            }
            val uid = sb.toString()
            return if (uids.contains(uid)) {
                w()
                ""
            } else {
                uids.add(uid)
                uid
            }
        }

        /**
         * Looks for .uid.txt in the directory from f.m. When the file is absent, f.e is called
         * first, and a fresh id from w is passed to f.D and returned. When it exists, the result
         * of f.v is returned, or "" if that is null.
         */
        @JvmStatic
        fun x(context: Context): String {
            val dir = f.m(context)
            return if (!File(f.m(context), ".uid.txt").exists()) {
                f.e(dir, ".uid.txt")
                val uid = w()
                if (!TextUtils.isEmpty(uid)) {
                    f.D(uid, dir, ".uid.txt")
                }
                uid
            } else {
                f.v(dir, ".uid.txt") ?: ""
            }
        }

        /**
         * Reads width, height and rotation from the media's metadata, using uri when it is
         * non-null and path otherwise. A missing width or height makes parseInt throw to the
         * caller; release still runs in finally, and its own failures are ignored.
         */
        @JvmStatic
        fun y(context: Context, uri: Uri?, path: String?): Point {
            val retriever = MediaMetadataRetriever()
            try {
                if (uri != null) {
                    retriever.setDataSource(context, uri)
                } else {
                    retriever.setDataSource(path)
                }
                var width = Integer.parseInt(retriever.extractMetadata(18))
                var height = Integer.parseInt(retriever.extractMetadata(19))
                val rotation = retriever.extractMetadata(24)
                // Width and height are swapped only for a rotation of "90" or "270".
                if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
                    val temp = height
                    height = width
                    width = temp
                }
                return Point(width, height)
            } finally {
                try {
                    retriever.release()
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * Follows the launch pattern of A's fallback but with a different action and without the
         * flag or reward checks; returns whether startActivity succeeded.
         */
        @JvmStatic
        fun z(context: Context): Boolean {
            val intent = Intent("com.x.live.billing.PrimeActivity")
            intent.setPackage(context.packageName)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Returns true for every position unless overridden.
     */
    open fun h(position: AdPosition): Boolean = true

    open fun N(message: String) {}

    /**
     * The ad and rotate callbacks below do nothing by default.
     */
    override fun onAdShow() {}

    override fun onAdClosed() {}

    override fun onAdReward() {}

    override fun onRotateBegin(detector: RotateGestureDetector) {}

    override fun onRotateEnd(detector: RotateGestureDetector) {}
}
