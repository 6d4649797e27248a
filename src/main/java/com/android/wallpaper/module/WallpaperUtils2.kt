/*
 * Collects helpers shared across the launcher: preference-backed prime, subscription, price and
 * control-center state; throttled prime prompts; wallpaper opening; bitmap cropping, rounding and
 * stack blur; URL-encoded HTTP GET; and a parser that turns SVG path data into an android Path.
 * The object's mutable fields are process-wide state. showPrimeRateDialog loads primeRateCounter
 * lazily and advances it on each call. createRateCompletionFlag reads startTimeMillis and
 * endTimeMillis and then resets both to -1. createPathFromPathData first splits the string into
 * command nodes, then replays them while carrying the current point and last control point from
 * node to node.
 */
package com.android.wallpaper.module

import app.dispatch.ViewClickListener
import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.bitmap.IndexPair
import app.image2.ClickListenerHolder
import app.ui.callbacks.ProgressCallback
import app.clicks.BillingManager
import app.notifications.ui.EmptyClickListener
import app.clicks.ClickHandler
import app.clicks.NegativeDialogListener
import app.clicks.PositiveDialogListener
import app.clicks.SwitchTask
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.umeng.analytics.MobclickAgent
import com.veldedor.launcher.ABCPrimeFeaturesPrefActivity
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment
import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment.ColorPickerHubCallback
import com.veldedor.launcher.util.FileUtil
import com.veldedor.launcher.util.UIUtil
import prefs.PrefsHelper
import app.imaging.support.SafeHandler
import app.reflect.ThrowableSupport
import ga.VersionHolder
import k2.AdIdBinder
import k2.AdServiceConnection
import k3.ItemClickListener
import l5.CollatorHolder
import app.wallpaper.crop.CropCancelListener
import app.flags.ArcPathBuilder
import app.flags.ResultCallback
import app.flags.TaskExecutor
import model.WallpaperData
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.Collator
import java.util.Calendar
import java.util.Locale
import com.veldedor.launcher.R

object WallpaperUtils2 {

    /**
     * Returned by the synchronized getInstance and may be null; no method in this object assigns
     * it.
     */
    @JvmField
    var instance: WallpaperModule? = null

    /**
     * Built lazily by getSelectedControls from the package name; an empty value means it has not
     * been built yet.
     */
    @JvmField
    var defaultControls: String = ""

    /**
     * Number of calls to showPrimeRateDialog, mirrored to the show_prime_rate_click preference;
     * that method treats 0 as not yet loaded and rereads the stored count.
     */
    @JvmField
    var primeRateCounter: Int = 0

    /**
     * Millisecond timestamp with -1 meaning unset; createRateCompletionFlag acts when it is set
     * and more than 10 s old.
     */
    @JvmField
    var startTimeMillis: Long = -1L

    /**
     * Same convention as startTimeMillis; either of the two being set and stale is enough to
     * trigger createRateCompletionFlag.
     */
    @JvmField
    var endTimeMillis: Long = -1L

    /**
     * Returned by getPlayStoreVersion once non-empty; while empty, that method starts a background
     * lookup instead.
     */
    @JvmField
    var cachedPlayStoreStatus: String = ""

    @JvmField
    var firstRun: Boolean = false

    @JvmField
    var secondaryFlag: Boolean = false

    /**
     * Reads the instance field under this object's monitor; the result is null until something
     * outside assigns it.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): WallpaperModule? {
        return instance
    }

    // ------------------------------------------------------------------
    // Prime/Subscription flags
    // ------------------------------------------------------------------

    @JvmStatic
    fun setPurchased(context: Context) {
        // Notifies the store activity and sends the unlock broadcast before is_purchased is
        // written; commit writes synchronously, so a later read in this process sees true.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        KKStoreTabHostActivity.setPrimeUser(context)
        KKStoreTabHostActivity.sendPrimeUnlockBroadcast(context)
        prefs.edit().putBoolean("is_purchased", true).commit()
    }

    @JvmStatic
    fun setSubscribed(context: Context, subscribed: Boolean) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // True only when subscribing and the stored flag is already true, so the prime broadcast
        // is sent once, on a false-to-true change; unsubscribing never sends it.
        val alreadySubscribed = subscribed &&
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_subscribed", false)
        if (subscribed && !alreadySubscribed) {
            val intent = Intent("com.veldedor.launcher.user_got_prime_ACTION")
            intent.setPackage("com.veldedor.launcher")
            context.sendBroadcast(intent)
        }
        // Written after any broadcast; passing false clears the stored flag.
        prefs.edit().putBoolean("is_subscribed", subscribed).commit()
    }

    @JvmStatic
    fun isRewardVideoPrimeUser(context: Context): Boolean {
        // The default 0 never matches, because day-of-year counts from 1.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The stored value is the day of the year on which the reward was granted
        return Calendar.getInstance().get(6) == prefs.getInt("is_reward_video_prime_user", 0)
    }

    // ------------------------------------------------------------------
    // Switch ordering
    // ------------------------------------------------------------------

    @JvmStatic
    fun loadSwitchOrder(context: Context, key: Int): ArrayList<String> {
        // The key under which the order is stored is the decimal text of key, e.g. key 3 is read
        // as "3".
        val prefs = context.getSharedPreferences("switch_order", 4)
        val order = ArrayList<String>()
        val raw = prefs.getString("" + key, "")
        // A missing or empty entry yields the eleven built-in switch names in a fixed order.
        if (raw == null || raw == "") {
            order.add("Wifi")
            order.add("Data")
            order.add("Sound")
            order.add("Brightness")
            order.add("AirPlane")
            order.add("Bluetooth")
            order.add("Tiltlock")
            order.add("FlashLight")
            order.add("GPS")
            order.add("ScreenTimeout")
            order.add("Autosync")
        } else {
            // Comma-separated; trailing empty pieces are dropped, so "Wifi,GPS," gives [Wifi,
            // GPS], but an empty piece in the middle is kept.
            val parts = raw.split(",").dropLastWhile { it.isEmpty() }
            for (i in parts.indices) {
                order.add(parts[i])
            }
        }
        return order
    }

    // ------------------------------------------------------------------
    // Prices
    // ------------------------------------------------------------------

    @JvmStatic
    fun setPrice(context: Context, productId: String, price: String) {
        // Stored under productId plus "_price", e.g. "pro" becomes "pro_price"; getPrice reads the
        // same key.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(productId + "_price", price)
            .commit()
    }

    @JvmStatic
    fun getPrice(context: Context, productId: String): String {
        // Returns an empty string when no price has been stored for productId.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(productId + "_price", "")!!
    }

    // ------------------------------------------------------------------
    // Prime prompts
    // ------------------------------------------------------------------

    @JvmStatic
    fun showConfirmDialog(activity: Activity, billingManager: BillingManager) {
        // Builds a confirm dialog with a cancel button and a confirm button whose listener holds
        // billingManager.
        val dialogBuilder = MaterialAlertDialogBuilder(activity, R.style.Theme_EyeProtection_Dialog)
        dialogBuilder.setTitle(R.string.prime_confirm_title)
            .setMessage(R.string.prime_confirm_message)
            .setNegativeButton(R.string.app_cancel, NegativeDialogListener(0))
            .setPositiveButton(R.string.prime_confirm_button, PositiveDialogListener(billingManager, 0))
        // When the builder's background is a MaterialShapeDrawable, its corners are set to 8 dp
        // truncated to whole pixels, e.g. density 2.625 gives 21 px and density 1.5 gives 12 px.
        val background = dialogBuilder.getBackground()
        if (background is MaterialShapeDrawable) {
            val radiusPx = 8 * Resources.getSystem().getDisplayMetrics().density
            background.setCornerSize(radiusPx.toInt().toFloat())
        }
        dialogBuilder.show()
    }

    @JvmStatic
    fun showPrimeAd(context: Context): Boolean {
        // Users with prime ads removed always get false. Otherwise the method returns true at most
        // once per 12 hours (43,200,000 ms) and records the time whenever it does; the stored
        // default of -1 makes the first call return true.
        if (UIUtil.isPrimeAdRemove(context)) return false
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lastShownTime = prefs.getLong("pref_setting_show_prime_times", -1L)
        val now = System.currentTimeMillis()
        if (now - lastShownTime > 43200000L) {
            prefs.edit().putLong("pref_setting_show_prime_times", now).commit()
            return true
        }
        return false
    }

    @JvmStatic
    fun showPrimeFeaturesActivity(activity: Activity?): Boolean {
        // Returns false without starting anything when features are unlocked, activity is null or
        // prime_random_free is set; returns true only after starting the prime features activity.
        if (UIUtil.isFeatureUnlock(activity)) return false
        if (activity == null) return false
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val randomFree = prefs.getBoolean("prime_random_free", false)
        if (randomFree) return false
        ABCPrimeFeaturesPrefActivity.`startActivity$1`(activity)
        return true
    }

    @JvmStatic
    fun showPrimeRateDialog(activity: Activity?): Boolean {
        if (UIUtil.isFeatureUnlock(activity)) return false
        if (activity == null) return false

        // The prompt is off for good once show_prime_rate_flag in launcher_extra_pre_name is
        // false; the flag defaults to true.
        val helper = PrefsHelper.getInstance(activity)
        val showFlag = helper.getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true)
        if (!showFlag) return false

        try {
            // A .rate_prime entry under the base path also turns the prompt off and clears the
            // flag, so later calls stop at the preference check; errors while checking are ignored
            // and the method goes on.
            val basePath = FileUtil.getBasePath()
            val markerPath = "$basePath/.rate_prime/"
            if (File(markerPath).exists()) {
                PrefsHelper.getInstance(activity).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
                return false
            }
        } catch (e: Exception) { }

        // Lazily load the click counter on first use
        if (primeRateCounter == 0) {
            val h = PrefsHelper.getInstance(activity)
            // Looks up SharedPreferences in the helper's cache keyed by file name, opening the
            // private file and caching it on a miss; the cast throws if the cache is another map
            // type.
            val cache = h.cache as HashMap<String, SharedPreferences?>
            var prefs = cache["launcher_extra_pre_name"]
            if (prefs == null) {
                prefs = (h.context as Context).getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE)
                cache["launcher_extra_pre_name"] = prefs
            }
            primeRateCounter = prefs.getInt("show_prime_rate_click", 0)
        }

        // Same cache lookup, this time to read when the prompt was last shown; -1 means it was
        // never shown.
        val h2 = PrefsHelper.getInstance(activity)
        val cache2 = h2.cache as HashMap<String, SharedPreferences?>
        var prefs2 = cache2["launcher_extra_pre_name"]
        if (prefs2 == null) {
            prefs2 = (h2.context as Context).getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE)
            cache2["launcher_extra_pre_name"] = prefs2
        }
        val lastShownTime = prefs2.getLong("show_prime_rate_last", -1L)
        val now = System.currentTimeMillis()

        // Shows the dialog only on every fifth call (counter 0, 5, 10…) and only if more than 5
        // minutes (300,000 ms) have passed since the last showing. E.g. counter 5 with the last
        // showing 6 minutes ago shows it and moves the counter to 6; counter 6 skips, so the next
        // chance comes at 10.
        if (primeRateCounter % 5 == 0 && now - lastShownTime > 300000L) {
            // PrefsHelper.putLong takes the file, then the value, then the key, an order that
            // differs from putBoolean.
            primeRateCounter++
            PrefsHelper.getInstance(activity).putLong("launcher_extra_pre_name", now, "show_prime_rate_last")

            val dialog = ClickListenerHolder(activity, R.style.StoreOptionDialog)
            dialog.setContentView(R.layout.dialog_prime_rate)

            val entryAnim = dialog.findViewById<LinearLayout>(R.id.prime_rate_content)
            val closeBtn = dialog.findViewById<TextView>(R.id.prime_rate_close)
            val primaryBtn = dialog.findViewById<TextView>(R.id.prime_rate_button)
            val positiveLabel = dialog.findViewById<TextView>(R.id.prime_rate_positive)
            val negativeLabel = dialog.findViewById<TextView>(R.id.prime_rate_negative)
            val secondaryBtn = dialog.findViewById<TextView>(R.id.prime_rate_button)

            // closeBtn and secondaryBtn are dereferenced with !!, so the layout must contain both
            // ids or this throws.
            closeBtn!!.setOnClickListener(ViewClickListener(dialog, 1))
            secondaryBtn!!.setOnClickListener(app.dispatch.ClickHandler(dialog, 1))

            // Label texts come from resources; a missing label view is skipped by the safe call.
            val posText = activity.resources.getString(R.string.prime_rate_positive_text)
            positiveLabel?.text = posText
            val negText = activity.resources.getString(R.string.prime_rate_negative_text)
            negativeLabel?.text = negText

            dialog.show()
            // Listeners are assigned after show(); the positive one holds the activity.
            dialog.positiveListener = ClickHandler(activity, 0)
            dialog.negativeListener = EmptyClickListener()

            // Saves the counter that was already incremented above; putInt takes the value first,
            // then the file and key.
            PrefsHelper.getInstance(activity).putInt(primeRateCounter, "launcher_extra_pre_name", "show_prime_rate_click")
            return true
        }

        // When no dialog is shown, the counter still advances and is saved, so the five-call cycle
        // keeps moving across restarts.
        primeRateCounter++
        PrefsHelper.getInstance(activity).putInt(primeRateCounter, "launcher_extra_pre_name", "show_prime_rate_click")
        return false
    }

    // ------------------------------------------------------------------
    // Wallpaper opens
    // ------------------------------------------------------------------

    @JvmStatic
    fun openWallpaper(context: Context, wallItem: WallpaperData) {
        // Passes the item under extra_bean, which requires WallpaperData to be Parcelable or
        // Serializable for putExtra to accept it.
        val intent = Intent(context, WallpaperDetailPagerActivity::class.java)
        val extraKey = WallpaperDetailPagerActivity.DEFAULT_OFFSET
        intent.putExtra("extra_bean", wallItem)
        // Launch failures such as ActivityNotFoundException are caught and passed to e_2.f instead
        // of propagating.
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            com.bumptech.glide.e_2.f(t)
        }
    }

    @JvmStatic
    fun showWallpaperTargetDialog(context: Context, task: AsyncTask<Int, *, *>, cancelListener: CropCancelListener) {
        // Reflection probe: WallpaperManager.getWallpaperFile(int) exists only from API 24, where
        // home and lock wallpapers can be set separately.
        try {
            WallpaperManager::class.java.getMethod("getWallpaperFile", Int::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            // Without per-target wallpaper support the task runs directly
            task.execute(Integer.valueOf(1))
            return
        }
        // Otherwise the user picks a target from set_wallpaper_targets; the item listener holds
        // the task, and cancelling the dialog goes to cancelListener.
        AlertDialog.Builder(context, 5).setTitle(R.string.set_wallpaper_title).setItems(R.array.set_wallpaper_targets, ItemClickListener(task, 2))
            .setOnCancelListener(cancelListener).show()
    }

    // ------------------------------------------------------------------
    // Bitmap utils
    // ------------------------------------------------------------------

    @JvmStatic
    fun getRoundedBitmap(bitmap: Bitmap): Bitmap {
        // Copies a square of side min(w, h) and masks it with a rounded rect whose corner radius
        // is half that side, which gives a circle.
        var w = bitmap.width
        val h = bitmap.height
        val radius: Float
        val left: Float
        val top: Float
        val right: Float
        // Trace: 200x100 gives radius 50 and src (50,0,150,100), the centered square; 100x200
        // gives radius 50 and src (0,0,100,100), the top square.
        if (w <= h) {
            radius = (w / 2).toFloat()
            left = 0f
            top = 0f
            right = w.toFloat()
        } else {
            radius = (h / 2).toFloat()
            left = ((w - h) / 2).toFloat()
            top = 0f
            right = w - left
        }
        val side = Math.min(w, h)
        // The output is side x side ARGB_8888 and starts fully transparent.
        val output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val srcRect = Rect(left.toInt(), top.toInt(), right.toInt(), side)
        val dstRect = Rect(0, 0, side, side)
        val rectF = RectF(dstRect)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -12434878
        // The mask is drawn first; SRC_IN then keeps bitmap pixels only where the mask has alpha,
        // so the corners stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        // Detaches the canvas from the output bitmap before it is returned.
        canvas.setBitmap(null)
        return output
    }

    @JvmStatic
    fun getCircleBitmap(bitmap: Bitmap, blur: Boolean): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // With blur the shadow width is w/30, e.g. 10 px for a 300 px wide bitmap; it feeds both
        // the radius and the blur mask.
        val shadow = if (blur) w / 30.0f else 0f
        val src = Rect()
        val dst = Rect()
        val radius: Float
        // src is the centered square of side min(w, h), e.g. 100x200 gives (0,50,100,150); dst
        // equals src, so the image stays in place inside a w x h output.
        if (w <= h) {
            radius = android.support.v4.media.a_2.B(shadow, 2.0f, w.toFloat(), 2.0f)
            src.set(0, (h - w) / 2, w, (h + w) / 2)
        } else {
            radius = android.support.v4.media.a_2.B(shadow, 2.0f, h.toFloat(), 2.0f)
            src.set((w - h) / 2, 0, (w + h) / 2, h)
        }
        dst.set(src)
        // The output keeps the full input size; pixels outside the circle stay transparent.
        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -16777216
        val path = Path()
        val cx = (w / 2).toFloat()
        val cy = (h / 2).toFloat()
        path.addCircle(cx, cy, radius, Path.Direction.CCW)
        // The blur mask feathers only the circle's edge; it is cleared before the bitmap is drawn,
        // so the image itself is not blurred.
        if (blur) {
            paint.maskFilter = BlurMaskFilter(shadow, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawPath(path, paint)
        paint.maskFilter = null
        // SRC_IN keeps the bitmap's pixels only where the circle was painted, including the
        // partial alpha of the feathered edge.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, src, dst, paint)
        canvas.setBitmap(null)
        return output
    }

    @JvmStatic
    fun centerCrop(bitmap: Bitmap, size: Int): Bitmap {
        // Takes the centered square of side min(w, h) and scales it to size x size, e.g. 300x200
        // with size 100 uses src (50,0,250,200).
        val w = bitmap.width
        val h = bitmap.height
        var startX = 0
        var startY = 0
        val crop: Int
        if (w > h) {
            crop = h
            startX = (w - h) / 2
        } else {
            crop = w
            startY = (h - w) / 2
        }
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val srcRect = Rect(startX, startY, startX + crop, startY + crop)
        val dstRect = Rect(0, 0, size, size)
        canvas.drawBitmap(bitmap, srcRect, dstRect, null as Paint?)
        canvas.setBitmap(null)
        return output
    }

    /**
     * Stack blur applied in place: a horizontal pass into per-channel buffers,
     * then a vertical pass written back into the bitmap's pixels.
     */
    @JvmStatic
    fun stackBlur(sentBitmap: Bitmap, radius: Int): Bitmap? {
        // A radius below 1 returns null and leaves the bitmap untouched; otherwise the input
        // bitmap is overwritten, so it must be mutable or setPixels throws.
        if (radius < 1) return null
        val w = sentBitmap.width
        val h = sentBitmap.height
        val wh = w * h
        val pix = IntArray(wh)
        sentBitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        // div is the window width 2r+1, e.g. r = 2 gives 5 pixels.
        val div = radius + radius + 1
        val rs = IntArray(wh)
        val gs = IntArray(wh)
        val bs = IntArray(wh)
        val vmin = IntArray(Math.max(w, h))
        // divsum is r+1, and divsum² is the total of the triangular weights 1..r+1..1 (r = 2:
        // 1+2+3+2+1 = 9). dv turns a weighted sum into its average and is precomputed for every
        // sum up to 255·divsum².
        val divsum = div + 1 shr 1
        val dvSize = 256 * divsum * divsum
        val dv = IntArray(dvSize)
        for (i in 0 until dvSize) {
            dv[i] = i / (divsum * divsum)
        }
        // Circular stack of div RGB entries currently inside the window.
        val r = Array(div) { IntArray(3) }
        val div1 = radius + 1
        var yw = 0
        var yi = 0
        // Horizontal pass: each row's stack is seeded with pixels -r..r weighted r+1-|i|. outsum
        // holds the left half including the center; insum holds the right half.
        for (y in 0 until h) {
            var rsum = 0
            var gsum = 0
            var bsum = 0
            var routsum = 0
            var goutsum = 0
            var boutsum = 0
            var rinsum = 0
            var ginsum = 0
            var binsum = 0
            for (i in -radius..radius) {
                // Offsets outside the row clamp to column 0 or the last column, so edge pixels are
                // repeated.
                val p = pix[yi + Math.min(wm, Math.max(i, 0))]
                val sir = r[i + radius]
                sir[0] = (p and 0xFF0000) shr 16
                sir[1] = (p and 0xFF00) shr 8
                sir[2] = p and 0xFF
                val rbs = div1 - Math.abs(i)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }
            }
            var stackPointer = radius
            for (x in 0 until w) {
                // After the output is written, the window slides one pixel. Subtracting outsum
                // lowers every left-half weight by one, the oldest entry leaves, the pixel at
                // x+r+1 (clamped) joins insum, and adding insum raises the right half.
                rs[yi] = dv[rsum]; gs[yi] = dv[gsum]; bs[yi] = dv[bsum]
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                var sir2 = r[(stackPointer - radius + div) % div]
                routsum -= sir2[0]; goutsum -= sir2[1]; boutsum -= sir2[2]
                // vmin depends only on x, so it is filled on the first row and reused for every
                // later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm)
                }
                val p = pix[yw + vmin[x]]
                sir2[0] = (p and 0xFF0000) shr 16
                sir2[1] = (p and 0xFF00) shr 8
                sir2[2] = p and 0xFF
                rinsum += sir2[0]; ginsum += sir2[1]; binsum += sir2[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                // The entry at the new stack pointer is the pixel that becomes the center, so it
                // moves from the in half to the out half.
                stackPointer = (stackPointer + 1) % div
                sir2 = r[stackPointer % div]
                routsum += sir2[0]; goutsum += sir2[1]; boutsum += sir2[2]
                rinsum -= sir2[0]; ginsum -= sir2[1]; binsum -= sir2[2]
                yi++
            }
            yw += w
        }
        // Vertical pass over the horizontal results, using the same sliding scheme; vmin now holds
        // row offsets already multiplied by w.
        for (x in 0 until w) {
            var rsum = 0
            var gsum = 0
            var bsum = 0
            var routsum = 0
            var goutsum = 0
            var boutsum = 0
            var rinsum = 0
            var ginsum = 0
            var binsum = 0
            var yp = -radius * w
            for (i in -radius..radius) {
                yi = Math.max(0, yp) + x
                val sir = r[i + radius]
                sir[0] = rs[yi]; sir[1] = gs[yi]; sir[2] = bs[yi]
                val rbs = div1 - Math.abs(i)
                rsum += rs[yi] * rbs; gsum += gs[yi] * rbs; bsum += bs[yi] * rbs
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                }
                // yp stops advancing once i reaches hm, so images shorter than the window clamp to
                // the last row.
                if (i < hm) yp += w
            }
            yi = x
            var stackPointer = radius
            for (y in 0 until h) {
                // Keep the original alpha, replace the color channels
                pix[yi] = -16777216 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                var sir4 = r[(stackPointer - radius + div) % div]
                routsum -= sir4[0]; goutsum -= sir4[1]; boutsum -= sir4[2]
                if (x == 0) {
                    // Filled only for column 0; the entering row is y+r+1, clamped to the last
                    // row.
                    vmin[y] = Math.min(y + div1, hm) * w
                }
                val p = x + vmin[y]
                sir4[0] = rs[p]; sir4[1] = gs[p]; sir4[2] = bs[p]
                rinsum += sir4[0]; ginsum += sir4[1]; binsum += sir4[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                stackPointer = (stackPointer + 1) % div
                sir4 = r[stackPointer]
                routsum += sir4[0]; goutsum += sir4[1]; boutsum += sir4[2]
                rinsum -= sir4[0]; ginsum -= sir4[1]; binsum -= sir4[2]
                yi += w
            }
        }
        // Writes the blurred pixels back and returns the same bitmap object, not a copy.
        sentBitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return sentBitmap
    }

    // ------------------------------------------------------------------
    // Network / utilities
    // ------------------------------------------------------------------

    @JvmStatic
    fun addSuppressedCompat(e: Throwable, exception: Throwable) {
        // Self-suppression is skipped, because Throwable.addSuppressed throws
        // IllegalArgumentException when given itself.
        if (e !== exception) {
            val sdkVersion = VersionHolder.sdkVersion
            // Throwable.addSuppressed is unavailable below API 19, so a reflectively found method
            // is invoked there if present; a null sdkVersion takes the direct call.
            if (sdkVersion != null && sdkVersion < 19) {
                val method = ThrowableSupport.addSuppressedMethod
                method?.invoke(e, exception)
            } else {
                e.addSuppressed(exception)
            }
        }
    }

    @JvmStatic
    fun requestAsync(url: String, params: Bundle, callback: ResultCallback) {
        // Packs url, params and callback into one task and hands it to TaskExecutor.
        val task = app.flags.BitmapCaptureTask()
        task.input = url
        task.output = params
        task.callback = callback
        TaskExecutor.execute(task)
    }

    @JvmStatic
    fun runAsyncWithCallback(runnable: Runnable, callback: ResultCallback?) {
        // Wraps runnable and callback in a task built with mode 7 and submits it through
        // TaskExecutor, like requestAsync.
        val task = com.android.billingclient.api.w(7, runnable, callback)
        TaskExecutor.execute(task)
    }

    @JvmStatic
    fun toKeyString(key: IndexPair): String {
        // The key is formatted as its size, a colon, then the converted segment style.
        return "${key.first}:${androidx.core.graphics.b_2.D(key.second)}"
    }

    @JvmStatic
    fun makeTextToast(context: Context, duration: Int, message: String): Toast {
        val toast = Toast.makeText(context, message, duration)
        val sdkInt = Build.VERSION.SDK_INT
        // Only on API 24 and 25, reflection replaces the toast's internal handler with a
        // SafeHandler that holds the original handler as its delegate.
        if (sdkInt == 24 || sdkInt == 25) {
            try {
                val field = Toast::class.java.getDeclaredField("mTN")
                field.isAccessible = true
                val tn = field.get(toast)
                val handlerField = tn.javaClass.getDeclaredField("mHandler")
                handlerField.isAccessible = true
                val handler = handlerField.get(tn) as Handler?
                val wrapper = SafeHandler(1)
                wrapper.delegate = handler
                handlerField.set(tn, wrapper)
            } catch (e: NoSuchFieldException) {
                // Missing or inaccessible hidden fields only print a stack trace; the toast is
                // then returned without the wrapper.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return toast
    }

    @JvmStatic
    fun isEqual(x1: Float, y1: Float, x2: Float, y2: Float, threshold: Float): Boolean {
        // Bounds check per axis, inclusive: (0,0) against (3,-3) with threshold 3 counts as equal,
        // although the straight-line distance is about 4.24.
        return Math.abs(x1 - x2) <= threshold && Math.abs(y1 - y2) <= threshold
    }

    @JvmStatic
    fun logEvent(context: Context?, event: String?) {
        // A null context returns silently; any Exception or Error from the analytics call is
        // swallowed, so logging cannot interrupt the caller.
        if (context == null) return
        try {
            MobclickAgent.onEvent(context, event)
        } catch (e: Exception) {
        } catch (error: Error) {
        }
    }

    @JvmStatic
    fun formatFloats(values: FloatArray) {
        var result = ""
        for (i in values.indices) {
            result = android.support.v4.media.a_2.m(android.support.v4.media.a_2.r(result), values[i], ",")
        }
    }

    @JvmStatic
    fun getGoogleAdIdInfo(context: Context): ProgressCallback {
        // Throws IllegalStateException when called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot be called from the main thread")
        }
        // Throws PackageManager.NameNotFoundException when the Play Store package is absent,
        // before any binding is attempted.
        context.packageManager.getPackageInfo("com.android.vending", 0)
        val connection = AdServiceConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")
        if (context.bindService(intent, connection, 1)) {
            try {
                val binder = connection.getBinder()
                val wrapper = AdIdBinder()
                wrapper.binder = binder
                val adId = wrapper.getAdId()
                // The id is read and the wrapper released before unbinding; the finally block
                // unbinds even when reading throws.
                wrapper.release()
                return ProgressCallback(adId, 10)
            } finally {
                context.unbindService(connection)
            }
        }
        // Reached only when bindService returns false.
        throw IOException("Google Play connection failed")
    }

    @JvmStatic
    fun getPlayStoreVersion(context: Context): String {
        // While the cache is empty: without the Play Store the result is "", otherwise a
        // SwitchTask thread is started and the literal "null" is returned, which callers must
        // treat as not yet known.
        if (TextUtils.isEmpty(cachedPlayStoreStatus)) {
            try {
                context.packageManager.getPackageInfo("com.android.vending", 0)
            } catch (e: Exception) {
                return ""
            }
            Thread(SwitchTask(context, 12)).start()
            return "null"
        }
        return cachedPlayStoreStatus
    }

    @JvmStatic
    fun getCollatorHolder(): CollatorHolder {
        val charTable = CollatorHolder.charTable
        // Creates the CollatorHolder under the class lock, so concurrent first calls build only
        // one instance.
        return synchronized(CollatorHolder::class.java) {
            val existing = CollatorHolder.instance
            if (existing != null) {
                existing
            } else {
                // Chinese-aware ordering is used when the platform collator supports it
                var hasChinese = false
                val availableLocales = Collator.getAvailableLocales()
                for (i in availableLocales.indices) {
                    // Locale.CHINESE is language-only zh and Locale.CHINA is zh_CN; either one
                    // counts.
                    if (availableLocales[i] == Locale.CHINESE || availableLocales[i] == Locale.CHINA) {
                        hasChinese = true
                        break
                    }
                }
                val created = CollatorHolder(hasChinese)
                CollatorHolder.instance = created
                created
            }
        }
    }

    @JvmStatic
    fun fetchUrlContent(url: String, bundle: Bundle): String {
        // openUrlStream runs outside the try, so connection and HTTP errors propagate as
        // exceptions instead of yielding "".
        val inputStream = openUrlStream(url, bundle)
        var reader: BufferedReader? = null
        try {
            if (inputStream == null) return ""
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val sb = StringBuffer()
            var line: String? = null
            // readLine strips line terminators, so a multi-line response is joined with no
            // separators.
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            return sb.toString()
        } finally {
            // The stream is passed to f.c, then the reader is closed with any IOException ignored;
            // closing a BufferedReader also closes the stream beneath it.
            com.bumptech.glide.f.c(inputStream)
            if (reader != null) {
                try { reader.close() } catch (e: IOException) { }
            }
        }
    }

    @JvmStatic
    fun openUrlStream(url: String, bundle: Bundle): InputStream? {
        val sb = StringBuffer()
        sb.append(url)
        // Builds url?k=v&k=v from the bundle's keys in its key-set order; a key whose value is
        // null or not a String is appended as "k=" with nothing after it.
        val iter = bundle.keySet().iterator()
        if (iter.hasNext()) {
            sb.append("?")
        }
        while (iter.hasNext()) {
            val key = iter.next()
            sb.append(key).append("=")
            val value = bundle.getString(key)
            if (value != null) {
                var encoded: String? = null
                try {
                    // URLEncoder produces form encoding; the loop below turns + into %20, * into
                    // %2A and %7E into ~. E.g. "a b*~" encodes to a+b*%7E and is rewritten to
                    // a%20b%2A~.
                    encoded = URLEncoder.encode(value, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                }
                val sb2 = StringBuffer(encoded!!.length)
                var i = 0
                while (i < encoded.length) {
                    val c = encoded[i]
                    when (c) {
                        '+' -> sb2.append("%20")
                        '*' -> sb2.append("%2A")
                        '%' -> {
                            // On %7E the percent sign and its two following characters are
                            // replaced by a single ~.
                            if (i + 1 < encoded.length && encoded[i + 1] == '7' && encoded[i + 2] == 'E') {
                                sb2.append('~')
                                i += 2
                            } else {
                                sb2.append(c)
                            }
                        }
                        else -> sb2.append(c)
                    }
                    i++
                }
                sb.append(sb2.toString())
            }
            if (iter.hasNext()) {
                sb.append("&")
            }
        }
        // Plain GET with 30 s connect and read timeouts and no-cache headers. HTTP status 400 or
        // higher makes inputStream throw an IOException; the caller must close the returned
        // stream.
        val conn = URL(sb.toString()).openConnection() as HttpURLConnection
        conn.connectTimeout = 30000
        conn.readTimeout = 30000
        conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
        conn.addRequestProperty("Pragma", "no-cache")
        conn.requestMethod = "GET"
        conn.connect()
        return conn.inputStream
    }

    // ------------------------------------------------------------------
    // Platform misc
    // ------------------------------------------------------------------

    @JvmStatic
    fun createRateCompletionFlag(context: Context) {
        // Fires when either timestamp is set and more than 10 s (10,000 ms) old. E.g. start 15 s
        // ago with end -1 turns the prompt off; start 5 s ago with end -1 does nothing.
        if (!(startTimeMillis == -1L || System.currentTimeMillis() - startTimeMillis <= 10000L) ||
            !(endTimeMillis == -1L || System.currentTimeMillis() - endTimeMillis <= 10000L)
        ) {
            // Clears show_prime_rate_flag and creates the .rate_prime entry that
            // showPrimeRateDialog checks, so the prompt stays off even if preferences are cleared.
            PrefsHelper.getInstance(context).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false)
            val dir = File("${FileUtil.getBasePath()}/.rate_prime/")
            if (!dir.exists()) {
                try {
                    dir.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Both timestamps are reset whether or not anything was written, so each pair of
        // timestamps is evaluated only once.
        startTimeMillis = -1L
        endTimeMillis = -1L
    }

    @JvmStatic
    fun removeComposeWidgetCache(context: Context, id: Int) {
        // Works inside compose_widget_cache under the external cache directory, on an entry named
        // by a_2.h from "widget_" and id.
        val cacheDir = File(context.externalCacheDir, "compose_widget_cache")
        val target = File(cacheDir, android.support.v4.media.a_2.h("widget_", id))
        com.bumptech.glide.f.h(target)
    }

    @JvmStatic
    fun showColorPickerHubSheet(launcher: Launcher, callback: ColorPickerHubCallback) {
        // Shows the color picker sheet with the given callback, under a tag equal to the
        // fragment's class name.
        val dialog = ColorIconEditBottomDialogFragment(launcher)
        dialog.colorCallback = callback
        dialog.show(launcher.getSupportFragmentManager(), "ColorIconEditBottomDialogFragment")

        val dragLayer = launcher.getDragLayer()
        // When a drag layer exists, its parent is tinted translucent black and the layer is scaled
        // uniformly by heightRatio. E.g. height 2000, margin 200 and insets 100/100 give ratio
        // 0.8. Scaling about the default center pivot moves the top edge to 200; the upward shift
        // of 100 then puts it at insets.top.
        if (dragLayer != null) {
            (dragLayer.getParent() as View).setBackgroundColor(0x66000000)
            val margin = launcher.getResources().getDimension(R.dimen.color_hub_sheet_margin)
            val insets = dragLayer.getInsets()
            val heightRatio = (dragLayer.getHeight() - margin - insets.top - insets.bottom) / dragLayer.getHeight()
            dragLayer.setBackgroundResource(R.drawable.drag_layer_sheet_bg)
            val translateY = (1 - heightRatio) * dragLayer.getHeight() / 2 - insets.top
            dragLayer.animate().scaleX(heightRatio).scaleY(heightRatio)
                .translationY(-translateY).setDuration(200L).start()
        }
    }

    // ------------------------------------------------------------------
    // Control Center
    // ------------------------------------------------------------------

    @JvmStatic
    fun getControlCenterColor(context: Context): Int {
        // Returns the stored button color, or a built-in default when none is saved; every
        // control-center method uses this exact file name.
        return context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE)
            .getInt("pref_control_center_button_color", -12409355)
    }

    @JvmStatic
    fun setSelectedControls(context: Context, id: String) {
        context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE)
            .edit()
            .putString("pref_controls_selected", id)
            .commit()
    }

    @JvmStatic
    fun getSelectedControls(context: Context): String {
        // The default list is built once: four ComponentInfo{package/name} entries, each ending in
        // ';'. A stored selection is returned instead when present.
        if (TextUtils.isEmpty(defaultControls)) {
            defaultControls = "ComponentInfo{" + context.packageName + "/controlCenterGallery};" +
                    "ComponentInfo{" + context.packageName + "/controlCenterClock};" +
                    "ComponentInfo{" + context.packageName + "/controlCenterCalculator};" +
                    "ComponentInfo{" + context.packageName + "/controlCenterCamera};"
        }
        return context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE)
            .getString("pref_controls_selected", defaultControls)!!
    }

    // ------------------------------------------------------------------
    // SVG path parsing
    // ------------------------------------------------------------------

    @JvmStatic
    fun createPathFromPathData(pathData: String): Path? {
        // Works in two phases: it splits the string into nodes of one command letter plus its
        // numbers, then replays the nodes onto a Path.
        val path = Path()
        // start marks the current command letter and end scans ahead for the next one; scanning
        // begins at 1, so the first character is always taken as a command.
        var start = 0
        var end = 1
        val commands = ArrayList<ArcPathBuilder>()

        while (end < pathData.length) {
            // Advance to the next command letter
            while (end < pathData.length) {
                val c = pathData[end].code
                // An exponent letter belongs to the number, not to a new command
                if (c == 69 || c == 101) { end++; continue }
                // Check uppercase range A-Z
                if ((c - 90) * (c - 65) <= 0) break
                // Check lowercase range a-z
                if ((c - 97) * (c - 122) <= 0) break
                end++
            }
            // A minus right after a digit or dot starts a new number, so "M10-5" becomes "M10 -5"
            // and yields 10 and -5; a minus after e is untouched, which keeps 1e-5 whole.
            val segment = pathData.substring(start, end).replace(Regex("(?<=[0-9.])-"), " -")
            val floatArray: FloatArray
            // z and Z carry no numbers; any other command's numbers start at index 1 of the
            // segment.
            if (segment[0] == 'z' || segment[0] == 'Z') {
                floatArray = FloatArray(0)
            } else {
                // segment.length bounds the count, since each number uses at least one character;
                // copyOf trims the array afterwards.
                val parsed = FloatArray(segment.length)
                var count = 0
                var segStart = 1
                while (true) {
                    // Use whichever separator (space or comma) comes first
                    var nextSpace = segment.indexOf(' ', segStart)
                    val nextComma = segment.indexOf(',', segStart)
                    // When there is no space, the comma index is used; a space wins only when it
                    // comes strictly before the next comma.
                    if (nextSpace == -1 || nextComma != -1 && nextComma <= nextSpace) {
                        nextSpace = nextComma
                    }
                    if (nextSpace < 0) break
                    // Consecutive separators produce empty pieces, which are skipped.
                    if (segStart < nextSpace) {
                        val subStr = segment.substring(segStart, nextSpace)
                        parsed[count] = subStr.toFloat()
                        count++
                    }
                    segStart = nextSpace + 1
                }
                // Text after the last separator is the final number, e.g. the 2 in "L1,2".
                if (segStart < segment.length) {
                    val subStr = segment.substring(segStart, segment.length)
                    parsed[count] = subStr.toFloat()
                    count++
                }
                floatArray = parsed.copyOf(count)
            }
            val pathDataNode = ArcPathBuilder()
            pathDataNode.cmd = segment[0]
            pathDataNode.values = floatArray
            commands.add(pathDataNode)
            // The next segment starts at the letter just found; end++ moves the scan past it.
            start = end
            end++
        }

        // A single letter at the very end, such as the z in "M0 0z", is never split off by the
        // loop, so it is added here as a node with no values.
        if (end - start == 1 && start < pathData.length) {
            val pathDataNode = ArcPathBuilder()
            pathDataNode.cmd = pathData[start]
            pathDataNode.values = FloatArray(0)
            commands.add(pathDataNode)
        }

        val nodes = commands.toTypedArray()
        // Current point (x, y) followed by the last control point (x, y)
        val previousPoint = FloatArray(4)
        // Starting as 'm' means a leading S or T has no previous control point to reflect.
        var lastCmd = 'm'

        for (i in nodes.indices) {
            val pathDataNode = nodes[i]
            val cmd = pathDataNode.cmd
            var currentX = previousPoint[0]
            var currentY = previousPoint[1]
            var ctrlPointX = previousPoint[2]
            var ctrlPointY = previousPoint[3]
            // step is the number of values each repetition of a command uses, so a node with
            // several groups repeats the command, e.g. L with four values draws two segments.
            val step = when (cmd) {
                'A', 'a' -> 7
                'C', 'c' -> 6
                'H', 'V', 'h', 'v' -> 1
                'Q', 'S', 'q', 's' -> 4
                'Z', 'z' -> {
                    // Closing leaves the tracked current and control points unchanged.
                    path.close()
                    lastCmd = nodes[i].cmd
                    continue
                }
                else -> 2
            }

            val vals = pathDataNode.values
            var index = 0
            // Value counts must be a multiple of step; otherwise the last group indexes past the
            // array and throws ArrayIndexOutOfBoundsException.
            while (index < vals.size) {
                when (cmd) {
                    'A' -> {
                        // Arc values are rx, ry, x-axis rotation, large-arc flag, sweep flag, x
                        // and y; any nonzero flag value counts as true.
                        ArcPathBuilder.addArc(
                            path, currentX, currentY,
                            vals[index + 5], vals[index + 6],
                            vals[index], vals[index + 1], vals[index + 2],
                            vals[index + 3] != 0.0f,
                            vals[index + 4] != 0.0f
                        )
                        currentX = vals[index + 5]
                        currentY = vals[index + 6]
                        // After an arc the control point equals the end point, so a following
                        // curve has no previous control point to mirror.
                        ctrlPointX = currentX
                        ctrlPointY = currentY
                    }
                    'C' -> {
                        path.cubicTo(
                            vals[index], vals[index + 1],
                            vals[index + 2], vals[index + 3],
                            vals[index + 4], vals[index + 5]
                        )
                        currentX = vals[index + 4]
                        currentY = vals[index + 5]
                        // The second control point is kept so that a following S can reflect it.
                        ctrlPointX = vals[index + 2]
                        ctrlPointY = vals[index + 3]
                    }
                    'H' -> {
                        path.lineTo(vals[index], currentY)
                        currentX = vals[index]
                    }
                    'L' -> {
                        path.lineTo(vals[index], vals[index + 1])
                        currentX = vals[index]
                        currentY = vals[index + 1]
                    }
                    'M' -> {
                        path.moveTo(vals[index], vals[index + 1])
                        currentX = vals[index]
                        currentY = vals[index + 1]
                    }
                    'Q' -> {
                        path.quadTo(vals[index], vals[index + 1], vals[index + 2], vals[index + 3])
                        ctrlPointX = vals[index]
                        ctrlPointY = vals[index + 1]
                        currentX = vals[index + 2]
                        currentY = vals[index + 3]
                    }
                    'S' -> {
                        // Mirrors the previous second control point about the current point:
                        // current (10,10) with control (8,6) gives a first control point of
                        // (12,14). After any other command, the current point itself serves as the
                        // first control point.
                        if (lastCmd == 'c' || lastCmd == 's' || lastCmd == 'C' || lastCmd == 'S') {
                            currentY = currentY * 2.0f - ctrlPointY
                            currentX = currentX * 2.0f - ctrlPointX
                        }
                        path.cubicTo(
                            currentX, currentY,
                            vals[index], vals[index + 1],
                            vals[index + 2], vals[index + 3]
                        )
                        ctrlPointX = vals[index]
                        ctrlPointY = vals[index + 1]
                        currentX = vals[index + 2]
                        currentY = vals[index + 3]
                    }
                    'T' -> {
                        // Without a preceding quadratic, the control point collapses onto the
                        // current point, which gives a straight segment. The stored control point
                        // lets a chain of T commands keep reflecting.
                        if (lastCmd != 'q' && lastCmd != 't' && lastCmd != 'Q' && lastCmd != 'T') {
                            ctrlPointX = currentX
                            ctrlPointY = currentY
                        } else {
                            ctrlPointX = currentX * 2.0f - ctrlPointX
                            ctrlPointY = currentY * 2.0f - ctrlPointY
                        }
                        path.quadTo(ctrlPointX, ctrlPointY, vals[index], vals[index + 1])
                        currentX = vals[index]
                        currentY = vals[index + 1]
                    }
                    'V' -> {
                        path.lineTo(currentX, vals[index])
                        currentY = vals[index]
                    }
                    'Z', 'z' -> path.close()
                    'a' -> {
                        // Relative arc: the end offsets are added to the current point before the
                        // call, so addArc receives absolute coordinates.
                        ArcPathBuilder.addArc(
                            path, currentX, currentY,
                            vals[index + 5] + currentX,
                            vals[index + 6] + currentY,
                            vals[index], vals[index + 1], vals[index + 2],
                            vals[index + 3] != 0.0f,
                            vals[index + 4] != 0.0f
                        )
                        currentX += vals[index + 5]
                        currentY += vals[index + 6]
                        ctrlPointX = currentX
                        ctrlPointY = currentY
                    }
                    'c' -> {
                        path.rCubicTo(
                            vals[index], vals[index + 1],
                            vals[index + 2], vals[index + 3],
                            vals[index + 4], vals[index + 5]
                        )
                        // Control and end points are stored as absolute values, because later
                        // reflections subtract absolute coordinates.
                        ctrlPointX = currentX + vals[index + 2]
                        ctrlPointY = currentY + vals[index + 3]
                        currentX += vals[index + 4]
                        currentY += vals[index + 5]
                    }
                    'h' -> {
                        path.rLineTo(vals[index], 0.0f)
                        currentX += vals[index]
                    }
                    'l' -> {
                        path.rLineTo(vals[index], vals[index + 1])
                        currentX += vals[index]
                        currentY += vals[index + 1]
                    }
                    'm' -> {
                        path.rMoveTo(vals[index], vals[index + 1])
                        currentX += vals[index]
                        currentY += vals[index + 1]
                    }
                    'q' -> {
                        path.rQuadTo(vals[index], vals[index + 1], vals[index + 2], vals[index + 3])
                        ctrlPointX = currentX + vals[index]
                        // Stored as absolute values, like the cubic case, so that a following t or
                        // T can mirror them.
                        ctrlPointY = vals[index + 1] + currentY
                        currentX += vals[index + 2]
                        currentY += vals[index + 3]
                    }
                    's' -> {
                        val reflected = lastCmd == 'c' || lastCmd == 's' || lastCmd == 'C' || lastCmd == 'S'
                        // rCubicTo takes offsets from the current point, so the mirrored control
                        // point 2c-p becomes the offset c-p; without a prior cubic the offset is
                        // (0,0), i.e. the current point.
                        val reflectedCurrentX = if (reflected) currentX - ctrlPointX else 0.0f
                        val reflectedCurrentY = if (reflected) currentY - ctrlPointY else 0.0f
                        path.rCubicTo(
                            reflectedCurrentX, reflectedCurrentY,
                            vals[index], vals[index + 1],
                            vals[index + 2], vals[index + 3]
                        )
                        ctrlPointX = currentX + vals[index]
                        ctrlPointY = currentY + vals[index + 1]
                        currentX += vals[index + 2]
                        currentY += vals[index + 3]
                    }
                    't' -> {
                        val reflected = lastCmd == 'q' || lastCmd == 't' || lastCmd == 'Q' || lastCmd == 'T'
                        val reflectedCurrentX = if (reflected) currentX - ctrlPointX else 0.0f
                        val reflectedCurrentY = if (reflected) currentY - ctrlPointY else 0.0f
                        path.rQuadTo(reflectedCurrentX, reflectedCurrentY, vals[index], vals[index + 1])
                        // Stores the absolute control point so the next t or T reflects this one.
                        ctrlPointX = reflectedCurrentX + currentX
                        ctrlPointY = reflectedCurrentY + currentY
                        currentX += vals[index]
                        currentY += vals[index + 1]
                    }
                    'v' -> {
                        path.rLineTo(0.0f, vals[index])
                        currentY += vals[index]
                    }
                }
                // lastCmd is updated after each group, so the second group of an S node reflects
                // the curve drawn by the first.
                index += step
                lastCmd = cmd
            }
            // Carries the current point and last control point into the next node, which starts
            // from them.
            previousPoint[0] = currentX
            previousPoint[1] = currentY
            previousPoint[2] = ctrlPointX
            previousPoint[3] = ctrlPointY
            lastCmd = nodes[i].cmd
        }
        return path
    }
}
