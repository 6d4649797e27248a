/*
 * A Runnable with two jobs, chosen by its constructor. It either refreshes a shared background
 * list on screen, or loads one app icon and reshapes it with the current icon pack's assets. The
 * untyped fields hold the constructor arguments, and run() casts them back according to kind, so
 * each field only makes sense together with the kind that set it. For an icon, the activity is
 * resolved, its icon turned into a bitmap, framed by applyAtelierFrame and stored in the
 * CachedIcon. It is then handed, with the target view, to a DelegatingRunnable posted on the
 * cache's handler.
 */
package app.folder

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DelegatingRunnable
import app.freestyle.adapter.CachedIcon
import app.imaging.support.BitmapBoundsFinder
import app.freestyle.adapter.FreeStyleIconCache
import app.freestyle.adapter.IconColorUtils
import app.imaging.support.DirectionalAngleComparator
import com.midelor.compat.ComponentKey
import com.veldedor.launcher.compat.LauncherAppsCompat
import app.flags.DeviceFlags
import java.util.ArrayList
import java.util.Collections
import java.util.Random

/**
 * Either refreshes the folder background list or loads and themes a single app icon,
 * depending on which constructor was used.
 */
class IconLoadTask : Runnable {
    /**
     * 0 marks the list-refresh constructor and 1 the icon-loading one; run() treats every value
     * other than 0 as icon loading.
     */
    val kind: Int
    /**
     * primary, secondary and tertiary hold the list, the temp list and the RecyclerView for kind
     * 0, or the icon cache, the component key and the cached icon entry for kind 1.
     */
    val primary: Any
    val secondary: Any
    val tertiary: Any
    /**
     * The loading indicator for kind 0, or the ImageView that receives the icon for kind 1.
     */
    val view: View

    constructor(bgRes: ArrayList<Any?>, temp: ArrayList<Any?>, loadingIndicator: View, icons: RecyclerView) {
        kind = 0
        primary = bgRes
        secondary = temp
        tertiary = icons
        view = loadingIndicator
    }

    constructor(iconCache: FreeStyleIconCache, componentKey: ComponentKey, cachedIcon: CachedIcon, imageView: ImageView) {
        kind = 1
        primary = iconCache
        secondary = componentKey
        tertiary = cachedIcon
        view = imageView
    }

    override fun run() {
        when (kind) {
            0 -> {
                val bgRes = primary as ArrayList<Any?>
                val temp = secondary as ArrayList<Any?>
                // Clearing and refilling keeps the same list object, so every holder of the bgRes
                // reference sees the new items; assigning a new list would not reach them.
                bgRes.clear()
                bgRes.addAll(temp)
                // Hides the loading indicator and redraws every row; both touch views, so this
                // mode has to run on the UI thread.
                view.visibility = View.GONE
                (tertiary as RecyclerView).adapter
                    ?.notifyDataSetChanged()
            }
            else -> loadAndCacheIcon(
                primary as FreeStyleIconCache,
                secondary as ComponentKey,
                tertiary as CachedIcon,
                view
            )
        }
    }

    private fun loadAndCacheIcon(
        iconCache: FreeStyleIconCache,
        componentKey: ComponentKey,
        cached: CachedIcon,
        target: View
    ) {
        // resolveActivity matches an ACTION_MAIN intent aimed at the exact component, for the
        // key's user.
        val launcherIntent = Intent(Intent.ACTION_MAIN).apply { component = componentKey.componentName }
        val ctx = iconCache.context
        val appsCompat = LauncherAppsCompat.getInstance(ctx)
        // If the component no longer resolves, nothing is stored or posted, and the cached entry
        // keeps its previous bitmap.
        val activityInfo = appsCompat.resolveActivity(launcherIntent, componentKey.user)
            ?: return

        val iconBitmap = DeviceFlags.createIconBitmap(activityInfo.getIcon(0), ctx)
        cached.bitmap = applyAtelierFrame(
            bitmap = iconBitmap,
            iconCache = iconCache,
            context = ctx
        )

        // Posting moves the view update onto whatever thread the cache's handler runs on, rather
        // than the thread running this task.
        iconCache.handler.post(
            DelegatingRunnable(
                9,
                target,
                cached
            )
        )
    }

    /**
     * Returns the icon reshaped with the icon pack's assets, or the input unchanged when no pack
     * is set or a copy fails. With no back image and no shaped backs, it uses the pack's mask: the
     * icon is scaled to the mask's opaque area, cut by the mask and covered with an optional
     * foreground. Otherwise a back bitmap is chosen, at random or by the icon's colour, and
     * composeIcon combines the pieces.
     */
    private fun applyAtelierFrame(
        bitmap: Bitmap?,
        iconCache: FreeStyleIconCache,
        context: Context
    ): Bitmap? {
        // TextUtils.equals accepts a null iconPack, which then counts as a set pack and does not
        // return early.
        if (TextUtils.equals(iconCache.iconPack, "none") || bitmap == null) {
            return bitmap
        }
        var result: Bitmap? = bitmap

        val bgList = iconCache.iconBacks
        // Each call draws a random back image and a random decor; an empty list yields null.
        val background = if (bgList.size > 0) {
            bgList[Random().nextInt(bgList.size)] as BitmapDrawable
        } else {
            null
        }
        val shapeBacks = iconCache.iconBackShapes
        val decorDrawable = if (iconCache.iconUpons.size > 0) {
            iconCache.iconUpons[Random().nextInt(iconCache.iconUpons.size)] as BitmapDrawable
        } else {
            null
        }
        val bgBlurMaskRes = iconCache.iconMask
        val bgBlurMask = bgBlurMaskRes?.bitmap
        val uponMap = iconCache.iconUponMap

        // The mask path is taken only when there is neither a plain back image nor any shaped
        // back.
        if (background == null && (shapeBacks == null || shapeBacks.size <= 0)) {
            if (bgBlurMaskRes != null) {
                // When the pack provides an upon map, it picks the foreground for this specific
                // icon; otherwise the randomly drawn decor is used, which may be null.
                val fgBmp = if (uponMap != null && uponMap.size > 0) {
                    (iconCache.getIconUpon(bitmap) as BitmapDrawable).bitmap
                } else {
                    decorDrawable?.bitmap
                }

                // A mutable ARGB_8888 copy is worked on instead of the caller's bitmap; if copying
                // throws, the icon is returned unframed.
                var ibmp: Bitmap? = try {
                    bitmap.copy(Bitmap.Config.ARGB_8888, true)
                } catch (e: Exception) {
                    return bitmap
                }

                if (ibmp != null && bgBlurMask != null && !bgBlurMask.isRecycled) {
                    // measureIcon returns a float array: indices 0 and 2 choose the drawing branch
                    // below, and index 3 supplies a tint colour.
                    val dltRects = FreeStyleIconCache.measureIcon(ibmp)
                    // A zero-width maskBounds means the mask has not been analysed yet. This block
                    // therefore runs once per cache and keeps its results there.
                    if (iconCache.maskBounds.width() == 0) {
                        val dbmp = Bitmap.createBitmap(bgBlurMask.width, bgBlurMask.height, Bitmap.Config.ARGB_8888)
                        dbmp.density = bgBlurMask.density
                        val dcv = Canvas(dbmp)
                        dcv.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                        // Painting white and then removing the mask with DST_OUT leaves white only
                        // where the mask is transparent, giving an inverted mask that is later
                        // tinted as a backdrop.
                        dcv.drawColor(Color.WHITE)
                        val bmpPaint = Paint()
                        bmpPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        dcv.drawBitmap(bgBlurMask, 0f, 0f, bmpPaint)
                        iconCache.maskDrawable = BitmapDrawable(context.resources, dbmp)
                        // The content bounds of that inverted image become maskBounds, and
                        // boundsOld then grows by one pixel on each side.
                        val boundsOld = BitmapBoundsFinder.getInstance(context).findContentBounds(dbmp)[0]
                        iconCache.maskBounds = boundsOld
                        // try more transparent area than default to be safe
                        boundsOld.top--
                        boundsOld.left--
                        boundsOld.right++
                        boundsOld.bottom++
                    }
                    val maxScale: Float
                    val minScale: Float
                    // Example: a 192-pixel mask whose stored bounds are 144 wide covers 0.75 of
                    // its width. An icon 100 wide with content 50 wide covers 0.5, so widthScale
                    // is 0.75 / 0.5 = 1.5. The larger axis scale fills the mask area and the
                    // smaller one fits inside it.
                    if (iconCache.maskBounds.width() != 0) {
                        val boundsNew = BitmapBoundsFinder.getInstance(context).findContentBounds(ibmp)
                        val widthScale = iconCache.maskBounds.width() * 1f / bgBlurMask.width /
                            (boundsNew[0].width() * 1f / ibmp.width)
                        val heightScale = iconCache.maskBounds.height() * 1f / bgBlurMask.height /
                            (boundsNew[0].height() * 1f / ibmp.height)
                        maxScale = Math.max(widthScale, heightScale)
                        minScale = Math.min(widthScale, heightScale)
                    } else {
                        maxScale = 1f
                        minScale = 1f
                    }

                    val cv = Canvas()
                    cv.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    val iconRect = Rect(0, 0, ibmp.width, ibmp.height)
                    // This branch enlarges the icon by maxScale about its centre before cutting
                    // it. The other branch shrinks it by minScale times 0.8 over a tinted
                    // backdrop.
                    if (dltRects[0] > 0f && dltRects[2] != 1f) {
                        // The drawable keeps the working copy, while ibmp is replaced by a blank
                        // bitmap of the same size that becomes the canvas target. This way the
                        // copy is read while the new bitmap is written.
                        val id = BitmapDrawable(ibmp)
                        id.bounds = iconRect
                        ibmp = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888)
                        cv.setBitmap(ibmp)
                        cv.save()
                        cv.scale(maxScale, maxScale, (iconRect.width() / 2).toFloat(), (iconRect.height() / 2).toFloat())
                        id.draw(cv)
                        // Restoring here drops the scale, so the mask and foreground below are
                        // drawn at full icon size.
                        cv.restore()

                        val drawable1 = BitmapDrawable(bgBlurMask)
                        drawable1.bounds = iconRect
                        // DST_OUT erases the drawn icon wherever the mask is opaque; the mask is
                        // stretched to the icon's bounds.
                        drawable1.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        drawable1.draw(cv)
                        if (fgBmp != null) {
                            val fgRect = Rect(0, 0, fgBmp.width, fgBmp.height)
                            // The foreground is stretched from its own size onto the whole icon
                            // rectangle and drawn last, on top.
                            cv.drawBitmap(fgBmp, fgRect, iconRect, null)
                        }
                    } else {
                        val id = BitmapDrawable(ibmp)
                        id.bounds = iconRect
                        ibmp = Bitmap.createBitmap(iconRect.width(), iconRect.height(), Bitmap.Config.ARGB_8888)
                        cv.setBitmap(ibmp)
                        cv.save()
                        val mask = iconCache.maskDrawable
                        if (mask != null) {
                            // draw custom bg, still opaque
                            mask.bounds = iconRect
                            // SRC_ATOP recolours the backdrop's opaque pixels with the int taken
                            // from dltRects[3]. DST_OVER puts it behind whatever is already on the
                            // canvas, which is still empty here.
                            mask.setColorFilter(dltRects[3].toInt(), PorterDuff.Mode.SRC_ATOP)
                            val csPaint = mask.paint
                            csPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                            mask.draw(cv)
                        }
                        // draw foreground pic
                        val scale = minScale * 0.8f
                        // Example: a minScale of 1.2 gives 0.96, so the icon is drawn slightly
                        // smaller than a fit to the mask area, leaving backdrop visible around it.
                        cv.scale(scale, scale, (iconRect.width() / 2).toFloat(), (iconRect.height() / 2).toFloat())
                        id.draw(cv)
                        cv.restore()

                        val drawable1 = BitmapDrawable(bgBlurMask)
                        drawable1.bounds = iconRect
                        drawable1.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        drawable1.draw(cv)
                        if (fgBmp != null) {
                            val fgRect = Rect(0, 0, fgBmp.width, fgBmp.height)
                            cv.drawBitmap(fgBmp, fgRect, iconRect, null)
                        }
                    }
                }
                // If the mask bitmap is missing or recycled, the unframed copy from above becomes
                // the result.
                if (ibmp != null) {
                    result = ibmp
                }
            } else {
                // Without a mask, the icon is only rebuilt through createIconBitmap.
                result = DeviceFlags.createIconBitmap(BitmapDrawable(context.resources, bitmap), context)
            }
        } else {
            val backBmp: Bitmap
            if (shapeBacks != null && shapeBacks.size > 0) {
                // pick the shaped icon back whose color matches the icon
                val dominantColor = IconColorUtils.findDominantColor(bitmap)
                // One specific dominant value is swapped for the average colour. OR with
                // -0x1000000 then sets the alpha byte to fully opaque before HSV conversion.
                val color = (if (dominantColor == -15584170) IconColorUtils.findAverageColor(bitmap) else dominantColor) or -0x1000000
                val hsv = FloatArray(3)
                Color.colorToHSV(color, hsv)
                val value = hsv[2].toDouble()
                // A value at or below 0.25 selects the black back. Saturation under 0.2 together
                // with value above 0.75 selects white, and every other colour uses the hue choice.
                // Example: hue 200, saturation 0.6, value 0.8 takes the hue path, while saturation
                // 0.1, value 0.9 takes white.
                var shape: Drawable?
                if (value <= 0.25) {
                    shape = iconCache.iconBackShapes["iconback_black_type_var_shape"] as Drawable?
                } else if (!(hsv[1] < 0.2) || !(value > 0.75)) {
                    val hue = hsv[0].toInt()
                    val hueBacks = iconCache.hueBacks
                    val hueKeys = iconCache.hueKeys
                    // The six hue anchors are filled in once and kept in the cache, so later icons
                    // reuse them.
                    if (hueBacks.size() == 0) {
                        hueBacks.put(0, iconCache.iconBackShapes["iconback_red_type_var_shape"] as Drawable?)
                        hueBacks.put(60, iconCache.iconBackShapes["iconback_yellow_type_var_shape"] as Drawable?)
                        hueBacks.put(120, iconCache.iconBackShapes["iconback_green_type_var_shape"] as Drawable?)
                        hueBacks.put(180, iconCache.iconBackShapes["iconback_cyan_type_var_shape"] as Drawable?)
                        hueBacks.put(240, iconCache.iconBackShapes["iconback_blue_type_var_shape"] as Drawable?)
                        hueBacks.put(320, iconCache.iconBackShapes["iconback_purple_type_var_shape"] as Drawable?)
                        hueKeys.add(0)
                        hueKeys.add(60)
                        hueKeys.add(120)
                        hueKeys.add(180)
                        hueKeys.add(240)
                        hueKeys.add(320)
                    }
                    // hueKeys is reordered by DirectionalAngleComparator relative to the icon's
                    // hue, and the first anchor with a non-null shape wins.
                    Collections.sort(hueKeys, DirectionalAngleComparator(hue, 1))
                    shape = null
                    for (index in 0 until hueKeys.size) {
                        shape = hueBacks.get(hueKeys[index] as Int) as Drawable?
                        if (shape != null) {
                            break
                        }
                    }
                } else {
                    shape = iconCache.iconBackShapes["iconback_white_type_var_shape"] as Drawable?
                }
                // Fallbacks run in order: the white back, then the black back, then a random plain
                // back image.
                if (shape == null) {
                    shape = iconCache.iconBackShapes["iconback_white_type_var_shape"] as Drawable?
                }
                if (shape == null) {
                    shape = iconCache.iconBackShapes["iconback_black_type_var_shape"] as Drawable?
                }
                if (shape == null) {
                    shape = if (bgList.isEmpty()) {
                        null
                    } else {
                        bgList[Random().nextInt(bgList.size)] as Drawable
                    }
                }
                backBmp = (shape as BitmapDrawable).bitmap
            } else {
                // Reached only when background is non-null, because the outer test sends the case
                // with no background and no shapes to the mask path.
                backBmp = background!!.bitmap
            }
            val fgBmp = if (uponMap != null && uponMap.size > 0) {
                (iconCache.getIconUpon(bitmap) as BitmapDrawable).bitmap
            } else {
                decorDrawable?.bitmap
            }

            // As in the mask path, a failed copy returns the original bitmap.
            val source: Bitmap? = try {
                bitmap.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                return bitmap
            }
            var composed: Bitmap? = null
            // If composeIcon throws or returns null, result keeps the original bitmap.
            try {
                composed = iconCache.composeIcon(backBmp, source, fgBmp, bgBlurMask)
            } catch (e: Exception) {
            }
            if (composed != null) {
                result = composed
            }
        }
        return result
    }
}
