/*
 * Builds finished icon bitmaps by layering a source icon over a background shape path drawn in a
 * 100-by-100 unit space, adding gradient fills, stroke rings, masks, decorations and shadows.
 * renderIcon takes one of three paths: it composes over a back logo when there are no front
 * bitmaps and a back option, fills the shape behind the icon when there is no back option, or
 * tints and shadows front bitmap layers clipped to the shape. Helper methods supply gradient
 * shaders, measurements of the icon's shape, masked composition over a back image and long-shadow
 * bitmaps. Every draw on RenderState's shared Canvas happens inside a block synchronized on that
 * canvas, because each step retargets it with setBitmap. Scale and cached fill and stroke
 * drawables live in RenderState.iconCache per background path and are built on first use.
 */
package app.iconrender

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.bitmap.BitmapTrimmer
import app.flags.DeviceFlags
import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.decorator.IconDecOption
import com.android.customization.model.iconback.IconBackOption
import com.android.customization.model.mask.IconMaskOption
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption
import com.lib.request.Request
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min

/**
 * Stateless object: all state it reads or writes lives in RenderState, so every call goes through
 * the same shared canvas, cached rectangles and per-path cache entries.
 */
object IconRenderer {

    /**
     * Returns the one Canvas every render step draws through; callers must hold its monitor while
     * they call setBitmap and draw, or another thread could retarget it between steps.
     */
    fun getSharedCanvas(): Canvas = RenderState.canvas

    // =====================================================================
    // renderIcon — the main icon composition pipeline.
    //
    // It combines:
    //   - Source icon bitmap
    //   - Background path/shape
    //   - Color gradient
    //   - Icon mask
    //   - Decoration overlay
    //   - Stroke outline
    //   - Shadows (for layered front bitmaps)
    //
    // Renders using RenderState's shared Canvas + cached icon scale.
    // =====================================================================
    fun renderIcon(
        context: Context,
        sourceBitmap: Bitmap,
        frontBitmaps: ArrayList<Bitmap>,
        bitmapTrimmer: BitmapTrimmer,
        colors: ArrayList<ColorCustomOption.ColorCustomInfo>,
        selectedColor: ColorCustomOption.ColorCustomInfo,
        backgroundPath: Path,
        backOption: IconBackOption?,
        maskOption: IconMaskOption?,
        decOption: IconDecOption?,
        strokeOption: IconStrokeOption?,
        shadowOption: IconShadowOption
    ): Bitmap {
        // The layout helper is used here only to turn the 100-pixel shape bitmap into the cached
        // scale below; composeIcon obtains its own.
        val iconLayout = IconLayoutHelper.obtain(context)

        // Decoration drawable (skipped if its bitmap cannot be loaded)
        var decDrawable: Drawable? = null
        // A decoration index inside the item list picks that item and any other index picks one at
        // random, so an out-of-range index can give a different decoration on each call.
        if (decOption != null) {
            val iconIndex = decOption.index
            val decBean = decOption.iconMarkBean
            val decItems = decBean.data
            val decUrl = decBean.previewUrl
            val pickedItem = if (iconIndex in decItems.indices) {
                decItems[iconIndex]
            } else {
                decItems.random()
            }
            // Request.loadBitmap can give null, and then decDrawable stays null and every
            // decoration step below is skipped.
            val decBitmap = Request.loadBitmap(context, pickedItem, decUrl)
            if (decBitmap != null) {
                decDrawable = BitmapDrawable(context.resources, decBitmap)
            }
        }

        // Mask drawable
        val maskDrawable = if (maskOption != null) {
            // Only a non-null maskOption yields a mask drawable, so later code may treat
            // maskDrawable != null as proof that maskOption is non-null.
            context.resources.getDrawable(maskOption.drawableId)
        } else null

        // Get or create state for this backgroundPath
        val state = RenderState.iconCache.getOrPut(backgroundPath) { IconCacheEntry() }

        // Compute draw area scale (cached per backgroundPath)
        if (state.getScale() < 0f) {
            // The shape path is drawn in its native 100-unit space into a 100 by 100 bitmap, and
            // the layout helper measures how much of that square the shape covers. The result is
            // stored once per path, because a negative scale marks a cache entry as not yet
            // measured.
            synchronized(getSharedCanvas()) {
                val soucreSize = 100
                val scaleBitmap = Bitmap.createBitmap(soucreSize, soucreSize, Bitmap.Config.ARGB_8888)

                val canvas = getSharedCanvas()
                canvas.setBitmap(scaleBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                // The default Paint fills opaque black, which is all the measurement needs: only
                // coverage matters, not colour.
                canvas.drawPath(backgroundPath, paint)
                val scaleDrawable = BitmapDrawable(context.resources, scaleBitmap)
                state.setScaleSource(iconLayout.scaleDrawable(scaleDrawable))
            }
        }

        // No front bitmaps → draw the source icon on the background shape
        return if (frontBitmaps.isEmpty()) {
            // Sub-branch: mask + logo + optional decoration
            if (backOption != null && backOption.iconMarkBean.data.isNotEmpty()) {
                // The back logo is chosen with the same rule as the decoration: an in-range index
                // picks that entry, anything else picks a random one.
                val mask = backOption.iconMarkBean.data
                val backLogoIndex = backOption.index
                val backLogoRid = if (backLogoIndex in mask.indices) {
                    mask[backLogoIndex]
                } else {
                    mask.random()
                }
                val backLogoBitmapUrl = backOption.iconMarkBean.previewUrl
                val backLogoBitmap = Request.loadBitmap(context, backLogoRid, backLogoBitmapUrl)
                // When the back logo cannot be loaded, the source bitmap comes back untouched
                // rather than a partly built icon.
                if (backLogoBitmap == null) return sourceBitmap

                val maskUrl = backOption.iconMarkBean.mask
                val maskPreviewUrl = backOption.iconMarkBean.previewUrl
                // The back option's own mask and maskScale are the defaults. A selected mask
                // option replaces the bitmap, the scale and the offsets, which otherwise stay at
                // zero.
                var roundBitmap: Bitmap? = Request.loadBitmap(context, maskUrl, maskPreviewUrl)
                var scale = backOption.maskScale
                var offsetX = 0f
                var offsetY = 0f

                if (maskDrawable != null && maskOption != null) {
                    roundBitmap = (maskDrawable as BitmapDrawable).bitmap
                    offsetX = maskOption.offsetX
                    offsetY = maskOption.offsetY
                    scale = maskOption.scale
                }

                // Build mask with scale
                if (roundBitmap == null) return sourceBitmap
                // The mask is redrawn into a fresh bitmap of the same size so that scale and
                // offset can be applied without changing the loaded or resource bitmap.
                val scaledRoundBitmap = Bitmap.createBitmap(roundBitmap.width, roundBitmap.height, Bitmap.Config.ARGB_8888)
                synchronized(getSharedCanvas()) {
                    getSharedCanvas().setBitmap(scaledRoundBitmap)
                    getSharedCanvas().save()
                    // When the mask shrinks, the area outside the shrunk mask is filled black so
                    // it still masks. Example: width 100 and scale 0.9 give an inset of 10, the
                    // rect is inset by 11 to (11,11,89,89), and that centre is cleared, leaving an
                    // 11-pixel black border.
                    if (scale < 1f) {
                        getSharedCanvas().drawColor(Color.BLACK)
                        val clearPaint = Paint()
                        clearPaint.setColor(Color.BLACK)
                        clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
                        val rectf = Rect(0, 0, scaledRoundBitmap.width, scaledRoundBitmap.height)
                        val inset = (1 - scale) * scaledRoundBitmap.width
                        rectf.inset(inset.toInt() + 1, inset.toInt() + 1)
                        getSharedCanvas().drawRect(rectf, clearPaint)
                    }

                    // Scaling is about the mask's centre and the offsets are fractions of half the
                    // width. For width 100, offsetX 0.1 and offsetY -0.2 move the mask 5 pixels
                    // right and 10 pixels up.
                    val matrix = Matrix()
                    val cx = roundBitmap.width / 2
                    matrix.setScale(scale, scale, (roundBitmap.width / 2).toFloat(), (roundBitmap.height / 2).toFloat())
                    matrix.postTranslate(offsetX * cx, offsetY * cx)
                    getSharedCanvas().drawBitmap(roundBitmap, matrix, null)
                    getSharedCanvas().restore()
                }

                // Compute icon shape, possibly trim
                val shape = analyzeIconShape(sourceBitmap)
                // With trimming on, a trimmed copy replaces the source. analyzeIconShape still
                // runs on the untrimmed source, and its flags are then overridden.
                var trimmedBitmap: Bitmap? = null
                if (DeviceFlags.trimEnabled) {
                    trimmedBitmap = BitmapTrimmer.trim(sourceBitmap)
                }
                var trimmedIconBitmap = sourceBitmap
                // A trimmed icon is treated as filled with scale 1. The mask reaches composeIcon
                // only when the icon is filled (shape[0] is 1) or round (shape[2] is 1); otherwise
                // the icon is drawn unmasked over the back logo.
                if (trimmedBitmap != null) {
                    trimmedIconBitmap = trimmedBitmap
                    shape[1] = 1.0f
                    shape[0] = 1.0f
                }

                // Compose icon with back logo and mask
                val composedIcon = composeIcon(
                    context, backLogoBitmap, trimmedIconBitmap,
                    if (shape[0] == 1.0f || shape[2] == 1.0f) scaledRoundBitmap else null
                )

                // Draw decoration if available
                if (decDrawable != null && composedIcon != null && decOption != null) {
                    // The decoration is drawn straight onto the composed bitmap, scaled from the
                    // canvas origin rather than the centre, then moved by its offsets times half
                    // the width.
                    synchronized(getSharedCanvas()) {
                        getSharedCanvas().setBitmap(composedIcon)
                        val matrix = Matrix()
                        matrix.setScale(decOption.decScale, decOption.decScale)
                        val cx = composedIcon.width / 2
                        decDrawable.setBounds(Rect(0, 0, composedIcon.width, composedIcon.height))
                        getSharedCanvas().save()
                        getSharedCanvas().scale(decOption.decScale, decOption.decScale)
                        // Because translate comes after scale, the offset is also scaled. With
                        // width 192, decScale 0.5 and offsetX 0.5, the shift is 48 canvas units,
                        // which is 24 pixels.
                        getSharedCanvas().translate(decOption.offsetX * cx, decOption.offsetY * cx)
                        decDrawable.draw(getSharedCanvas())
                        getSharedCanvas().restore()
                    }
                }
                // composeIcon returns null only when the back logo or the icon bitmap is already
                // recycled. It also recycles the icon it receives, which without trimming is
                // sourceBitmap itself.
                return composedIcon!!
            }

            // No back option — fill the background shape, then add decoration
            val iconSize = Rect(0, 0, sourceBitmap.width, sourceBitmap.height)
            // shape[0] chooses between the shrunk and full-size layouts below, and shape[1] gives
            // the full-size scale.
            val shape = analyzeIconShape(sourceBitmap)

            var trimmedBitmap: Bitmap? = null
            if (DeviceFlags.trimEnabled) {
                trimmedBitmap = BitmapTrimmer.trim(sourceBitmap)
            }
            // Unlike the back-logo path, trimming here resets only the scale to 1 and leaves the
            // fill flag from the untrimmed analysis.
            val tmpIconBitmap = if (trimmedBitmap != null) {
                shape[1] = 1.0f
                trimmedBitmap
            } else {
                sourceBitmap
            }

            // The whole fill and compose sequence holds the canvas lock, so the cached drawables
            // and the canvas target cannot change partway through.
            var composeBitmap = synchronized(getSharedCanvas()) {
                val canvas = getSharedCanvas()
                val iconDrawable = BitmapDrawable(context.resources, tmpIconBitmap)
                iconDrawable.setBounds(iconSize)

                // Fill and stroke bitmaps are built only once per background path, at the size and
                // colour of the first call. Later calls with the same path reuse them even if
                // selectedColor or the icon size differ.
                if (state.fillDrawable == null) {
                    // Build fill cache
                    val path = backgroundPath
                    val fillBitmap = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
                    getSharedCanvas().setBitmap(fillBitmap)

                    val matrix = Matrix()
                    // The 100-unit path is mapped to the icon size and then scaled about the
                    // centre by the measured scale. With a 192-pixel icon and scale 0.9, unit 100
                    // maps to 192 and the shape spans 0.9 of that around the centre.
                    matrix.setScale(iconSize.width() / 100f, iconSize.height() / 100f)
                    matrix.postScale(state.getScale(), state.getScale(), (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
                    val transformPath = Path()
                    path.transform(matrix, transformPath)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                    // A null shader means the colour type is neither gradient kind, so the first
                    // colour fills flat.
                    val pathShader = createGradientShader(selectedColor, iconSize)
                    if (pathShader != null) {
                        paint.setShader(pathShader)
                    } else {
                        paint.setColor(selectedColor.colors[0])
                    }
                    getSharedCanvas().drawPath(transformPath, paint)
                    state.replaceFill(BitmapDrawable(fillBitmap))

                    // Build stroke cache
                    val strokeBitmap = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
                    getSharedCanvas().setBitmap(strokeBitmap)
                    // The stroke bitmap reuses the fill matrix with an extra 0.95 scale about the
                    // centre and the same paint. It therefore holds a slightly smaller copy of the
                    // filled shape, and the band between it and the fill later shows as the stroke
                    // ring.
                    matrix.postScale(0.95f, 0.95f, (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
                    path.transform(matrix, transformPath)
                    getSharedCanvas().drawPath(transformPath, paint)
                    // The paint is local, so clearing the shader only affects this block; the
                    // gradient stays baked into both cached bitmaps.
                    paint.setShader(null)
                    state.replaceStroke(BitmapDrawable(strokeBitmap))
                }

                // shape[0] is only ever -1, 0 or 1, so this branch runs whenever the icon was not
                // judged filled, and the icon is then drawn smaller inside the shape.
                if (shape[0] < 0.83f) {
                    val finalBitmap = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(finalBitmap)

                    // A fixed 0.75 scale about the centre: a 192-pixel icon is drawn 144 pixels
                    // wide, starting 24 pixels in from each edge.
                    val scale = 0.75f
                    canvas.save()
                    canvas.scale(scale, scale, (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
                    iconDrawable.draw(canvas)
                    canvas.restore()

                    // Draw stroke and fill behind the icon with DST_OVER
                    if (strokeOption != null && strokeOption.strokeShape) {
                        // DST_OVER puts the cached inner shape behind the icon already drawn. Each
                        // use sets its own transfer mode first, because the mode stays on the
                        // cached drawable's paint between calls.
                        state.strokeDrawable?.let {
                            it.setBounds(iconSize)
                            it.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
                            it.draw(getSharedCanvas())
                        }

                        // Next the full-size fill is drawn behind both, tinted to one colour by
                        // SRC_IN, so only the ring outside the 95% inner shape shows in the stroke
                        // colour.
                        val fillDrawable = state.fillDrawable
                        if (fillDrawable != null) {
                            fillDrawable.setBounds(iconSize)
                            fillDrawable.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
                            fillDrawable.paint.alpha = 255
                            val paint2 = fillDrawable.paint
                            // Stroke colour rule: with autoFitColorOption and a non-empty colors
                            // list, the second entry's first colour is used if there is one, else
                            // the first entry's. Otherwise autoFitColor takes the selected colour,
                            // and the explicit strokeColor is the fallback.
                            if (strokeOption.autoFitColorOption && colors.size > 0) {
                                if (colors.size > 1) {
                                    paint2.setColorFilter(PorterDuffColorFilter(colors[1].colors[0], PorterDuff.Mode.SRC_IN))
                                } else {
                                    paint2.setColorFilter(PorterDuffColorFilter(colors[0].colors[0], PorterDuff.Mode.SRC_IN))
                                }
                            } else if (strokeOption.autoFitColor) {
                                paint2.setColorFilter(PorterDuffColorFilter(selectedColor.colors[0], PorterDuff.Mode.SRC_IN))
                            } else {
                                paint2.setColorFilter(PorterDuffColorFilter(strokeOption.strokeColor, PorterDuff.Mode.SRC_IN))
                            }
                            fillDrawable.draw(getSharedCanvas())
                            // The colour filter is cleared because the cached fill drawable is
                            // shared with later calls that draw it untinted.
                            fillDrawable.paint.setColorFilter(null)
                        }
                    } else {
                        // Without a stroke, the cached gradient fill simply goes behind the shrunk
                        // icon.
                        val fillDrawable = state.fillDrawable
                        if (fillDrawable != null) {
                            fillDrawable.setBounds(iconSize)
                            fillDrawable.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
                            fillDrawable.draw(canvas)
                        }
                    }

                    // The decoration uses the same scale-then-translate rule as the back-logo
                    // path, on the same canvas that now targets finalBitmap.
                    if (decDrawable != null && decOption != null) {
                        val matrix = Matrix()
                        matrix.setScale(decOption.decScale, decOption.decScale)
                        val cx = iconSize.width() / 2
                        decDrawable.setBounds(iconSize)
                        getSharedCanvas().save()
                        getSharedCanvas().scale(decOption.decScale, decOption.decScale)
                        getSharedCanvas().translate(decOption.offsetX * cx, decOption.offsetY * cx)
                        decDrawable.draw(getSharedCanvas())
                        getSharedCanvas().restore()
                    }
                    finalBitmap
                } else {
                    // Full size icon
                    val curScale = shape[1]
                    // In the full-size layout the icon covers the whole shape and is clipped to
                    // it, instead of sitting on a fill.
                    val finalBitmap = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(finalBitmap)

                    canvas.save()
                    // The icon is scaled about the centre by the analysed scale times the path
                    // scale. When trimming set shape[1] to 1 the icon is drawn unscaled, without
                    // even the path scale.
                    if (curScale != 1f) {
                        canvas.scale(curScale * state.getScale(), curScale * state.getScale(), (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
                    }
                    iconDrawable.draw(canvas)
                    canvas.restore()

                    // With a stroke, the icon is cut to the inner 95% shape, and the tinted full
                    // fill behind it forms the ring.
                    if (strokeOption != null && strokeOption.strokeShape) {
                        // Stroke
                        state.strokeDrawable?.let {
                            it.setBounds(iconSize)
                            // DST_IN keeps the icon only where the cached inner shape is opaque;
                            // the gradient colours in that bitmap do not show.
                            it.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                            it.draw(getSharedCanvas())
                            it.paint.colorFilter = null
                        }
                        val fillDrawable = state.fillDrawable
                        if (fillDrawable != null) {
                            fillDrawable.setBounds(iconSize)
                            fillDrawable.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
                            fillDrawable.paint.alpha = 255
                            if (strokeOption.autoFitColorOption && colors.size > 0) {
                                var color = colors[0].colors[0]
                                if (colors.size > 1) color = colors[1].colors[0]
                                // In the auto-fit option case, the ring colour's alpha is forced
                                // to 188 out of 255 while red, green and blue are kept. Example:
                                // 0xFF336699 becomes 0xBC336699.
                                color = Color.argb(188, Color.red(color), Color.green(color), Color.blue(color))
                                fillDrawable.paint.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
                            } else if (!strokeOption.autoFitColor) {
                                fillDrawable.paint.setColorFilter(PorterDuffColorFilter(strokeOption.strokeColor, PorterDuff.Mode.SRC_IN))
                            } else {
                                fillDrawable.paint.setColorFilter(PorterDuffColorFilter(selectedColor.colors[0], PorterDuff.Mode.SRC_IN))
                            }
                            fillDrawable.draw(getSharedCanvas())
                            fillDrawable.paint.setColorFilter(null)
                        }
                    } else {
                        // Simple fill
                        val fillDrawable = state.fillDrawable
                        if (fillDrawable != null) {
                            fillDrawable.setBounds(iconSize)
                            // Without a stroke, DST_IN clips the full-size icon to the cached fill
                            // shape, so the gradient itself does not show here.
                            fillDrawable.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                            fillDrawable.draw(getSharedCanvas())
                            fillDrawable.paint.setColorFilter(null)
                        }
                    }

                    // Decoration again: the canvas is scaled from its origin by decScale and
                    // shifted by the offsets times half the icon width.
                    if (decDrawable != null && decOption != null) {
                        val matrix = Matrix()
                        matrix.setScale(decOption.decScale, decOption.decScale)
                        val cx = iconSize.width() / 2
                        decDrawable.setBounds(iconSize)
                        canvas.save()
                        canvas.scale(decOption.decScale, decOption.decScale)
                        canvas.translate(decOption.offsetX * cx, decOption.offsetY * cx)
                        decDrawable.draw(canvas)
                        canvas.restore()
                    }
                    finalBitmap
                }
            }
            composeBitmap
        } else synchronized(getSharedCanvas()) {
            // =====================================================================
            // BRANCH: front bitmaps provided — layered composition on the shape
            // =====================================================================
            val iconSize = Rect(0, 0, sourceBitmap.width, sourceBitmap.height)

            // Background shape mask
            val shapeBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
            // The front-bitmap path holds the canvas lock for its whole body. It first draws the
            // background shape opaque white as a coverage mask for shadows and for the final clip.
            getSharedCanvas().setBitmap(shapeBitmap)
            val shapeMatrix = Matrix()
            shapeMatrix.setScale(iconSize.width() / 100f, iconSize.height() / 100f)
            // A path scale of exactly 1 skips the extra postScale, which would change nothing.
            if (state.getScale() != 1f) {
                shapeMatrix.postScale(state.getScale(), state.getScale(), (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
            }
            val shapePath = Path()
            backgroundPath.transform(shapeMatrix, shapePath)
            val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            shapePaint.setColor(Color.WHITE)
            getSharedCanvas().drawPath(shapePath, shapePaint)

            // Background outer shadow
            val bgOutShadowBitmap: Bitmap? = if (shadowOption.bgOutShadow.enable) {
                // Outer shadow: the shape's alpha is drawn blurred in the shadow colour and moved
                // by the offsets. An alpha-only bitmap takes its colour from the paint.
                val outShadowBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(outShadowBitmap)
                val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                shadowPaint.setMaskFilter(BlurMaskFilter(shadowOption.bgOutShadow.radius.toFloat(), BlurMaskFilter.Blur.NORMAL))
                shadowPaint.setColor(shadowOption.bgOutShadow.color)
                val bgOutShadow = shadowOption.bgOutShadow
                getSharedCanvas().drawBitmap(shapeBitmap.extractAlpha(), bgOutShadow.offsetX.toFloat(), bgOutShadow.offsetY.toFloat(), shadowPaint)
                shadowPaint.setMaskFilter(null)
                outShadowBitmap
            } else null

            // Background inner shadow
            val bgInShadowBitmap: Bitmap? = if (shadowOption.bgInShadow.enable) {
                // Inner shadow, in three passes: the area outside the shape is made opaque, that
                // outside area is blurred inward and offset, and the result is kept only where the
                // shape is opaque.
                val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                val invertedBitmap = Bitmap.createBitmap(shapeBitmap.width, shapeBitmap.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(invertedBitmap)
                // Black over the whole bitmap, with the shape then removed by DST_OUT, leaves
                // exactly the region outside the shape.
                getSharedCanvas().drawColor(Color.BLACK)
                shadowPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
                getSharedCanvas().drawBitmap(shapeBitmap, 0f, 0f, shadowPaint)
                shadowPaint.setXfermode(null)
                val invertedAlpha = invertedBitmap.extractAlpha()
                val blurredBitmap = Bitmap.createBitmap(shapeBitmap.width, shapeBitmap.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(blurredBitmap)
                shadowPaint.setMaskFilter(BlurMaskFilter(shadowOption.bgInShadow.radius.toFloat(), BlurMaskFilter.Blur.SOLID))
                shadowPaint.setColor(shadowOption.bgInShadow.color)
                val bgInShadow = shadowOption.bgInShadow
                // SOLID blur keeps the outside region fully opaque and adds a soft fringe. After
                // the offset, that fringe reaches into the shape's edge.
                getSharedCanvas().drawBitmap(invertedAlpha, bgInShadow.offsetX.toFloat(), bgInShadow.offsetY.toFloat(), shadowPaint)
                shadowPaint.setMaskFilter(null)
                val inShadowBitmap = Bitmap.createBitmap(shapeBitmap.width, shapeBitmap.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(inShadowBitmap)
                // The shape is drawn first, so that SRC_IN keeps only the blurred fringe that lies
                // inside the shape.
                getSharedCanvas().drawBitmap(shapeBitmap, 0f, 0f, null)
                shadowPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
                getSharedCanvas().drawBitmap(blurredBitmap, 0f, 0f, shadowPaint)
                shadowPaint.setXfermode(null)
                inShadowBitmap
            } else null

            // layerMaskBitmap collects every front bitmap drawn at the origin in its own size. It
            // is the union of all layers and feeds the logo shadows.
            val layerMaskBitmap = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
            val tmpBitmap2 = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
            getSharedCanvas().setBitmap(layerMaskBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

            for (avatarBitmap in frontBitmaps) {
                getSharedCanvas().drawBitmap(avatarBitmap, 0f, 0f, paint)
            }

            // Create mask for selected front bitmaps
            getSharedCanvas().setBitmap(tmpBitmap2)
            // tmpBitmap2 becomes opaque black wherever any front layer has alpha, in proportion to
            // that alpha; the logo inner shadow uses it as a mask.
            getSharedCanvas().drawColor(Color.BLACK)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            getSharedCanvas().drawBitmap(layerMaskBitmap, 0f, 0f, paint)
            getSharedCanvas().drawPaint(paint)
            paint.setXfermode(null)

            // Logo shadows
            val logoOutShadowBitmap: Bitmap? = layerMaskBitmap.extractAlpha().takeIf { shadowOption.logoOutShadow.enable }

            // The long shadow's offsetX is passed as the rotation angle, its radius as the length,
            // and its offsetY as the alpha of the shadow's dark end.
            val logoLongShadowBitmap: Bitmap? = if (shadowOption.logoLongShadow.enable) {
                createShadowBitmap(layerMaskBitmap, shadowOption.logoLongShadow.offsetX,
                    shadowOption.logoLongShadow.radius, shadowOption.logoLongShadow.offsetY)
            } else null

            // Logo inner shadow
            val logoInShadowBitmap: Bitmap? = if (shadowOption.logoInShadow.enable) {
                // The logo inner shadow follows the background inner shadow: the area outside all
                // logos is made opaque, blurred and offset, then kept only inside the logos
                // through tmpBitmap2.
                val alphBitmap = Bitmap.createBitmap(tmpBitmap2.width, tmpBitmap2.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(alphBitmap)
                getSharedCanvas().drawColor(Color.BLACK)
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
                for (avatarBitmap in frontBitmaps) {
                    getSharedCanvas().drawBitmap(avatarBitmap, 0f, 0f, paint)
                }
                val logoInShadow = alphBitmap.extractAlpha()
                val logoBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(logoBitmap)
                paint.setXfermode(null)
                paint.setMaskFilter(BlurMaskFilter(shadowOption.logoInShadow.radius.toFloat(), BlurMaskFilter.Blur.NORMAL))
                paint.setColor(shadowOption.logoInShadow.color)
                // The paint's transfer mode was cleared just before, so the blurred outside area
                // draws normally in the shadow colour.
                getSharedCanvas().drawBitmap(logoInShadow, shadowOption.logoInShadow.offsetX.toFloat(), shadowOption.logoInShadow.offsetY.toFloat(), paint)
                paint.setMaskFilter(null)

                val inShadowBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
                getSharedCanvas().setBitmap(inShadowBitmap)
                // SRC_IN over the black logo mask keeps only the part of the blurred shadow that
                // falls inside the logos.
                getSharedCanvas().drawBitmap(tmpBitmap2, 0f, 0f, null)
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
                getSharedCanvas().drawBitmap(logoBitmap, 0f, 0f, paint)
                paint.setXfermode(null)
                inShadowBitmap
            } else null

            // Final composed bitmap
            val finalBitmap = Bitmap.createBitmap(iconSize.width(), iconSize.height(), Bitmap.Config.ARGB_8888)
            // This synchronized block nests inside the one already held, which works because JVM
            // monitors are reentrant for the same thread.
            val backBitmap = synchronized(getSharedCanvas()) {
                val canvas = getSharedCanvas()
                canvas.setBitmap(finalBitmap)

                // Layer order from here: outer shadow, shape fill, logo outer shadow, inner
                // shadow, long shadow, tinted layers, a clip to the shape, then the logo inner
                // shadow.
                if (bgOutShadowBitmap != null) {
                    canvas.drawBitmap(bgOutShadowBitmap, 0f, 0f, null)
                }

                // The shape path is mapped from 100 units to the icon size and scaled by the
                // cached path scale, as in the fill cache.
                val transformMatrix = Matrix()
                transformMatrix.setScale(iconSize.width() / 100f, iconSize.height() / 100f)
                transformMatrix.postScale(state.getScale(), state.getScale(), (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
                val backPath = Path()
                backgroundPath.transform(transformMatrix, backPath)

                val backPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                // The stroke is drawn as a full-size shape at half alpha, then the gradient shape
                // at 95% of it on top, leaving a translucent ring.
                if (strokeOption != null && strokeOption.strokeShape) {
                    backPaint.alpha = 255
                    if (strokeOption.autoFitColorOption && colors.size > 0) {
                        val color = if (colors.size > 1) colors[1].colors[0] else colors[0].colors[0]
                        backPaint.setColor(color)
                    } else if (strokeOption.autoFitColor) {
                        backPaint.setColor(selectedColor.colors[0])
                    } else {
                        backPaint.setColor(strokeOption.strokeColor)
                    }
                    // setColor also replaces the alpha, so alpha is forced to 128 afterwards: a
                    // ring colour of 0xFF336699 is drawn as 0x80336699.
                    backPaint.alpha = 128
                    getSharedCanvas().drawPath(backPath, backPaint)

                    backPaint.alpha = 255
                    val pathShader = createGradientShader(selectedColor, iconSize)
                    if (pathShader != null) {
                        backPaint.setShader(pathShader)
                    } else {
                        backPaint.setColor(selectedColor.colors[0])
                    }
                    transformMatrix.reset()
                    // The matrix is reset so that only the 0.95 scale about the centre applies to
                    // the path, which is already in pixel space.
                    transformMatrix.postScale(0.95f, 0.95f, (iconSize.width() / 2).toFloat(), (iconSize.height() / 2).toFloat())
                    backPath.transform(transformMatrix)
                    getSharedCanvas().drawPath(backPath, backPaint)
                } else {
                    val pathShader = createGradientShader(selectedColor, iconSize)
                    if (pathShader != null) {
                        backPaint.setShader(pathShader)
                    } else {
                        backPaint.setColor(selectedColor.colors[0])
                    }
                    getSharedCanvas().drawPath(backPath, backPaint)
                }

                // The logo outer shadow clears the shader first, because an alpha-only bitmap
                // drawn with a shader would take the shader's colours instead of the shadow
                // colour.
                if (logoOutShadowBitmap != null) {
                    backPaint.setShader(null)
                    backPaint.setMaskFilter(BlurMaskFilter(shadowOption.logoOutShadow.radius.toFloat(), BlurMaskFilter.Blur.NORMAL))
                    backPaint.color = shadowOption.logoOutShadow.color
                    // The canvas density is set to the bitmap's for this draw so that drawBitmap
                    // does not rescale it, and is restored afterwards.
                    val density = getSharedCanvas().density
                    getSharedCanvas().setDensity(logoOutShadowBitmap.density)
                    getSharedCanvas().drawBitmap(logoOutShadowBitmap, shadowOption.logoOutShadow.offsetX.toFloat(), shadowOption.logoOutShadow.offsetY.toFloat(), backPaint)
                    backPaint.setMaskFilter(null)
                    backPaint.setAlpha(255)
                    getSharedCanvas().setDensity(density)
                }

                // This draws with backPaint as the earlier steps left it, with no mask filter or
                // transfer mode.
                if (bgInShadowBitmap != null) {
                    getSharedCanvas().drawBitmap(bgInShadowBitmap, 0f, 0f, backPaint)
                }

                if (logoLongShadowBitmap != null) {
                    // SRC_ATOP draws the long shadow only where something opaque already exists,
                    // so it cannot spill beyond what has been painted.
                    backPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP))
                    getSharedCanvas().drawBitmap(logoLongShadowBitmap, 0f, 0f, backPaint)
                    backPaint.setXfermode(null)
                }

                backPaint.setShader(null)
                backPaint.setAlpha(255)
                // Each front layer is coloured by the colors entry with the same index, and layers
                // past the end of colors are not drawn. Example: three layers with two colours
                // draw only the first two.
                for (index in frontBitmaps.indices) {
                    if (index < colors.size) {
                        backPaint.setShader(null)
                        val curColor = colors[index]
                        val shader = createGradientShader(curColor, iconSize)
                        // With a flat colour, SRC_IN tints the layer to that colour, and the layer
                        // is stretched to iconSize.
                        if (shader == null) {
                            backPaint.setColor(colors[index].colors[0])
                            backPaint.setColorFilter(PorterDuffColorFilter(colors[index].colors[0], PorterDuff.Mode.SRC_IN))
                            getSharedCanvas().drawBitmap(frontBitmaps[index], null, iconSize, backPaint)
                            backPaint.setColorFilter(null)
                        } else {
                            // With a gradient, DST_IN keeps the gradient only where the layer is
                            // opaque. The bitmap shader is not scaled, so the layer appears at its
                            // own size from the top-left corner.
                            backPaint.setShader(ComposeShader(shader, BitmapShader(frontBitmaps[index], Shader.TileMode.CLAMP, Shader.TileMode.CLAMP), PorterDuff.Mode.DST_IN))
                            getSharedCanvas().drawRect(iconSize, backPaint)
                        }
                    }
                }

                backPaint.setShader(null)
                // DST_IN with the white shape mask clips everything drawn so far, including the
                // shadows, to the background shape.
                backPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                getSharedCanvas().drawBitmap(shapeBitmap, null, iconSize, backPaint)
                backPaint.setXfermode(null)

                // The logo inner shadow is drawn after the clip; its pixels already lie inside the
                // logos.
                if (logoInShadowBitmap != null) {
                    getSharedCanvas().drawBitmap(logoInShadowBitmap, 0f, 0f, backPaint)
                }

                // With a back logo, the clipped result is composed over it like the no-front path.
                // The mask is always passed here, whatever the shape analysis would say.
                if (backOption != null && backOption.iconMarkBean.data.isNotEmpty()) {
                    val mask = backOption.iconMarkBean.data
                    val backLogoIndex = backOption.index
                    val backLogoRid = if (backLogoIndex in mask.indices) {
                        mask[backLogoIndex]
                    } else {
                        mask.random()
                    }
                    val backLogoBitmapUrl = backOption.iconMarkBean.previewUrl
                    val backLogoBitmap = Request.loadBitmap(context, backLogoRid, backLogoBitmapUrl)
                    if (backLogoBitmap == null) return sourceBitmap

                    val maskUrl = backOption.iconMarkBean.mask
                    val maskPreviewUrl = backOption.iconMarkBean.previewUrl
                    var roundBitmap: Bitmap? = Request.loadBitmap(context, maskUrl, maskPreviewUrl)
                    var scale = backOption.maskScale
                    var offsetX = 0f
                    var offsetY = 0f

                    // maskDrawable is set only when maskOption is non-null, which is why the
                    // non-null assertion on maskOption holds.
                    if (maskDrawable != null) {
                        roundBitmap = (maskDrawable as BitmapDrawable).bitmap
                        scale = maskOption!!.scale
                        offsetX = maskOption.offsetX
                        offsetY = maskOption.offsetY
                    }

                    if (roundBitmap == null) return sourceBitmap
                    val scaledRoundBitmap = Bitmap.createBitmap(roundBitmap.width, roundBitmap.height, Bitmap.Config.ARGB_8888)
                    synchronized(getSharedCanvas()) {
                        getSharedCanvas().setBitmap(scaledRoundBitmap)
                        getSharedCanvas().save()

                        val matrix = Matrix()
                        val cx = roundBitmap.width / 2
                        if (scale < 1f) {
                            getSharedCanvas().drawColor(Color.BLACK)
                            val clearPaint = Paint()
                            clearPaint.setColor(Color.BLACK)
                            clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
                            val rectf = Rect(0, 0, scaledRoundBitmap.width, scaledRoundBitmap.height)
                            val inset = (1 - scale) * scaledRoundBitmap.width
                            rectf.inset(inset.toInt() + 1, inset.toInt() + 1)
                            getSharedCanvas().drawRect(rectf, clearPaint)
                        }
                        matrix.setScale(scale, scale, (roundBitmap.width / 2).toFloat(), (roundBitmap.height / 2).toFloat())
                        matrix.postTranslate(offsetX * cx, offsetY * cx)
                        getSharedCanvas().drawBitmap(roundBitmap, matrix, null)
                        getSharedCanvas().restore()
                    }

                    // composeIcon recycles the icon it receives, here finalBitmap, so only the
                    // returned composed bitmap may be used afterwards.
                    val composedIcon = composeIcon(context, backLogoBitmap, finalBitmap, scaledRoundBitmap)!!
                    if (decDrawable != null && decOption != null) {
                        synchronized(getSharedCanvas()) {
                            getSharedCanvas().setBitmap(composedIcon)
                            val matrix = Matrix()
                            matrix.setScale(decOption.decScale, decOption.decScale)
                            val cx = composedIcon.width / 2
                            decDrawable.setBounds(Rect(0, 0, composedIcon.width, composedIcon.height))
                            getSharedCanvas().save()
                            getSharedCanvas().scale(decOption.decScale, decOption.decScale)
                            getSharedCanvas().translate(decOption.offsetX * cx, decOption.offsetY * cx)
                            decDrawable.draw(getSharedCanvas())
                            getSharedCanvas().restore()
                        }
                    }
                    // This return leaves renderIcon directly from inside the inline synchronized
                    // blocks; the monitors are released on the way out.
                    return composedIcon
                }

                // Without a back logo, the decoration goes onto finalBitmap, which the canvas
                // still targets, scaled from the origin and then offset.
                if (decDrawable != null && decOption != null) {
                    val cx = iconSize.width() / 2
                    decDrawable.setBounds(iconSize)
                    getSharedCanvas().save()
                    getSharedCanvas().scale(decOption.decScale, decOption.decScale)
                    getSharedCanvas().translate(decOption.offsetX * cx, decOption.offsetY * cx)
                    decDrawable.draw(getSharedCanvas())
                    getSharedCanvas().restore()
                }

                // The block's value is the finished bitmap, which renderIcon returns through
                // backBitmap.
                finalBitmap
            }
            backBitmap
        }
    }

    // =====================================================================
    // createShadowBitmap — generates a long shadow bitmap using Canvas+Bitmap.
    // Used by renderIcon() for the logoLongShadow.
    // =====================================================================
    fun createShadowBitmap(bitmap: Bitmap, angle: Int, length: Int, alpha: Int): Bitmap {
        // Builds a long shadow in four steps. The source alpha is rotated so the shadow direction
        // runs along the x axis, each row is extended from its first visible pixel to the right
        // edge, the result is faded with a horizontal gradient, and it is rotated back.
        synchronized(getSharedCanvas()) {
            // The working bitmap is 1.5 times the source width so the extended rows have room: a
            // 192-pixel source gives 288 columns.
            val shadowBitmap = Bitmap.createBitmap((bitmap.width * 1.5).toInt(), bitmap.height, Bitmap.Config.ALPHA_8)
            getSharedCanvas().setBitmap(shadowBitmap)
            getSharedCanvas().setDensity(bitmap.density)
            getSharedCanvas().save()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            // Rotating by -angle before the row scan and by +angle at the end makes the shadow run
            // in the direction given by angle.
            getSharedCanvas().rotate(-angle.toFloat(), (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
            getSharedCanvas().drawBitmap(bitmap, 0f, 0f, paint)
            getSharedCanvas().restore()

            // The buffer holds one byte per pixel, matching ALPHA_8, and the byte array backs the
            // ByteBuffer, so writes through either one show in both.
            val buffer = ByteArray(shadowBitmap.width * shadowBitmap.height)
            val buffer2 = ByteBuffer.wrap(buffer)
            buffer2.rewind()
            shadowBitmap.copyPixelsToBuffer(buffer2)

            var minDis: Int
            var iOkCount = 0
            val heightOk = shadowBitmap.height
            val widthOk = shadowBitmap.width
            val black = ByteArray(widthOk)
            // -1 as a byte is 0xFF, so each byte of this row is fully opaque.
            for (i in black.indices) black[i] = (-1).toByte()
            minDis = widthOk
            // Extend each row from its first opaque pixel to the right edge
            try {
                // iOkCount is the offset of the row's first byte, and it advances by one row width
                // each time.
                for (k in 0..<heightOk) {
                    for (p in 0..<widthOk) {
                        // Pixels with alpha 40 or less out of 255 are skipped, so faint edges do
                        // not start a shadow; a row with no stronger pixel is left unchanged.
                        if ((buffer[iOkCount + p].toInt() and 255) <= 40) continue
                        minDis = min(minDis, p)
                        buffer2.position(iOkCount + p + 1)
                        // Everything right of the first strong pixel becomes opaque. Example:
                        // width 288 and first pixel 30 write 257 bytes over columns 31 to 287.
                        // minDis keeps the smallest such column over all rows.
                        buffer2.put(black, 0, widthOk - p - 1)
                        break
                    }
                    iOkCount += widthOk
                }
            } catch (e: Exception) {
                // stop at the first failing row
            }
            try {
                buffer2.rewind()
                // The edited bytes are written back over the rotated bitmap, so it now holds the
                // extended shape.
                shadowBitmap.copyPixelsFromBuffer(buffer2)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val shadowLongBitmap = Bitmap.createBitmap((bitmap.width * 1.5).toInt(), bitmap.height, Bitmap.Config.ARGB_8888)
            getSharedCanvas().setBitmap(shadowLongBitmap)
            val gradientColors = intArrayOf(Color.BLACK, Color.TRANSPARENT)
            // The gradient's start colour is black with the given alpha in the top byte: alpha 128
            // gives 0x80000000, fading to transparent.
            gradientColors[0] = alpha shl 24
            // The fade length grows with length and scales with the source width. Example: length
            // 10 and width 192 give (60 / 192) times 192, which is 60 pixels, running from minDis
            // to minDis + 60.
            val shaderLong = ((length + 50) * 1f / (160 + 32) * bitmap.width).toInt()
            val shader: Shader = LinearGradient(minDis.toFloat(), 0f, (minDis + shaderLong).toFloat(), 0f, gradientColors, null, Shader.TileMode.CLAMP)
            paint.setXfermode(null)
            paint.shader = shader
            getSharedCanvas().drawRect(
                0f,
                0f,
                widthOk.toFloat(), widthOk.toFloat(),
                paint
            )
            paint.setShader(null)

            val finalBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val matrix = Matrix()
            // One matrix rotates both the extended shape and the gradient back by angle about the
            // source centre; the output keeps only the source width and height.
            matrix.postRotate(angle.toFloat(), (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
            getSharedCanvas().setBitmap(finalBitmap)
            paint.setXfermode(null)
            getSharedCanvas().drawBitmap(shadowBitmap, matrix, paint)
            // DST_IN multiplies the extended shape by the gradient's alpha, so the shadow fades
            // out with distance from where it starts.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            getSharedCanvas().drawBitmap(shadowLongBitmap, matrix, paint)
            return finalBitmap
        }
    }

    // =====================================================================
    // createGradientShader — creates a Shader from ColorCustomInfo.
    // =====================================================================
    fun createGradientShader(backColor: ColorCustomOption.ColorCustomInfo, bounds: Rect): Shader? {
        // Turns a colour option into a shader sized to the given bounds, or returns null so
        // callers fall back to the first flat colour.
        val gradientType = backColor.type
        if (gradientType == "line_gradient") {
            val height = bounds.height().toFloat()
            // The linear gradient runs top to bottom over the bounds' height, with the option's
            // colour stops, and is then turned by the option's angle about the bounds' centre.
            val lineShader = LinearGradient(0f, 0f, 0f, height, backColor.colors, backColor.positions, Shader.TileMode.CLAMP)
            val linearMatrix = Matrix()
            lineShader.getLocalMatrix(linearMatrix)
            // postRotate after getLocalMatrix keeps any matrix the shader already had and adds the
            // rotation on top of it.
            linearMatrix.postRotate(backColor.angle, bounds.width() / 2f, bounds.height() / 2f)
            lineShader.setLocalMatrix(linearMatrix)
            return lineShader
        } else if (gradientType == "radial_gradient") {
            // The centre is a fraction of the bounds, and the radius is radial times half the
            // width with a floor of 0.1, since RadialGradient rejects a radius that is zero or
            // less. Colours are spaced evenly because no positions are passed.
            val radialShader = RadialGradient(
                bounds.width().toFloat() * backColor.xOffset, bounds.height().toFloat() * backColor.yOffset,
                kotlin.math.max(0.1f, backColor.radial * bounds.width() / 2),
                backColor.colors, null, Shader.TileMode.CLAMP
            )
            return radialShader
        }
        // Any other type string, including one that differs only in case, gives no shader.
        return null
    }

    // =====================================================================
    // analyzeIconShape — analyzes icon shape from bitmap pixels.
    // Returns FloatArray(3): [0] fill flag (1 or -1), [1] background scale,
    // [2] circle flag (1 or -1).
    // =====================================================================
    fun analyzeIconShape(bitmap: Bitmap): FloatArray {
        // Measures a bitmap along its centre row, its centre column and both diagonals, and
        // returns three values: a fill flag, a background scale and a round flag. The two flags
        // are 1 or -1.
        val shareResult = floatArrayOf(0f, 0f, 0f)
        // A recycled bitmap returns all zeros, so callers see neither flag as 1 and the scale as
        // 0.
        if (bitmap.isRecycled) return shareResult

        val startHeight = bitmap.height / 2
        val startWidth = bitmap.width / 2
        var i: Int
        var widthCount = 0
        var heightCount = 0
        var tmp: Int
        var gUout5 = false
        var gUjsLen5 = 0.0
        var gUout3 = false
        var gUjsLen3 = 0.0
        var gUout4 = false
        var gUjsLen4 = 0.0
        val degree = Math.PI / 4
        val degreeCos = cos(degree)
        val bitmapWidth = bitmap.width
        i = 0
        // i runs over the width and also reads column startWidth at row i and the diagonal pixel
        // (i, i), so the bitmap must be at least as tall as it is wide for getPixel to stay in
        // bounds.
        while (i < bitmapWidth) {
            tmp = bitmap.getPixel(i, startHeight)
            // Only pixels with alpha of at least 200 count as opaque for the centre row and centre
            // column counts.
            if (tmp != 0 && Color.alpha(tmp) >= 200) widthCount++
            tmp = bitmap.getPixel(startWidth, i)
            if (tmp != 0 && Color.alpha(tmp) >= 200) heightCount++
            if (i < startWidth) {
                // gUjsLen5 counts the transparent pixels from the top of the centre column down to
                // the first visible one, within the top half.
                if (!gUout5 && Color.alpha(tmp) == 0) {
                    gUjsLen5 += 1.0
                } else {
                    gUout5 = true
                }
            }

            tmp = bitmap.getPixel(i, i)
            if (i < startWidth) {
                if (!gUout3 && Color.alpha(tmp) == 0) {
                    // gUjsLen3 becomes the distance along the top-left diagonal to the last
                    // transparent pixel before the first visible one: i divided by cos 45 degrees,
                    // which is i times about 1.414.
                    gUjsLen3 = i / degreeCos
                } else {
                    gUout3 = true
                }
                // The second diagonal starts at the bottom-left corner and rises, measured the
                // same way into gUjsLen4.
                tmp = bitmap.getPixel(i, bitmap.height - i - 1)
                if (!gUout4 && Color.alpha(tmp) == 0) {
                    gUjsLen4 = i / degreeCos
                } else {
                    gUout4 = true
                }
            }
            i++
        }

        // Circle detection: edge gap on the axis vs. along both diagonals
        val gUlength = bitmap.width / degreeCos
        // A shape is round when the gap from the centre to its edge is within 5 pixels on the
        // vertical axis and along both diagonals. Example: a 100-pixel circle gives an axis gap of
        // 50, and its diagonal edge after i = 14 gives 70.7 - 19.8 = 50.9, so it counts as round.
        val edgeGap = startWidth - gUjsLen5
        val halfDiagonal = gUlength / 2
        val diagonalGap = halfDiagonal - gUjsLen3
        if (abs(edgeGap - diagonalGap) < 5.0 && abs(edgeGap - (halfDiagonal - gUjsLen4)) < 5.0) {
            shareResult[2] = 1f
        } else {
            shareResult[2] = -1f
        }

        // Fill detection from opaque pixel ratios across the center lines
        val rate = widthCount * 1f / bitmap.width
        val rate2 = heightCount * 1f / bitmap.height
        // The first test needs equal row and column coverage within 0.01, a diagonal gap more than
        // 4 pixels past the axis gap, and over 66% coverage, which a full square meets with rates
        // of 1 and a gap difference of 20.7. The second test accepts a round shape with over 45%
        // coverage.
        if (abs(rate - rate2) < 0.01f && (diagonalGap - edgeGap.toInt()).toInt() > 4 && min(rate, rate2) > 0.66f) {
            shareResult[0] = 1f
        } else if (shareResult[2] > 0f && abs(rate - rate2) < 0.01f && min(rate, rate2) > 0.45f) {
            shareResult[0] = 1f
        } else {
            shareResult[0] = -1f
        }

        // Background scale
        shareResult[1] = 1f / (min(heightCount, widthCount) * 1f / bitmap.height)
        // The scale is height over the smaller opaque count, plus 0.2 for round shapes. Counts of
        // 80 on a 100-pixel bitmap give 1.25, or 1.45 if round; a zero count gives Infinity.
        if (shareResult[2] == 1f) {
            shareResult[1] += 0.2f
        }
        return shareResult
    }

    // =====================================================================
    // composeIcon — composes the icon bitmap with back mark and optional mask.
    // Used by renderIcon(). Recycles the icon bitmap.
    // =====================================================================
    fun composeIcon(context: Context, backBitmap: Bitmap, icon: Bitmap, mask: Bitmap?): Bitmap? {
        // Draws the back image stretched to the icon's size, then the icon on top. With a mask,
        // the icon is first resized and moved to fit the mask's opening and then cut by the mask.
        // The icon passed in is recycled before the method returns.
        val backMark = backBitmap
        if (backMark.isRecycled) return null
        val iconTemp = icon
        if (iconTemp.isRecycled) return null
        val iconWidth = iconTemp.width
        val iconHeight = iconTemp.height
        val targetBitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888)

        // cachedRects is shared through RenderState. Its first rect keeps the last mask's
        // measurement, but it only affects the result when a mask is passed.
        val cachedRects = RenderState.cachedRects
        // cachedRects[0] is computed again from each mask, since masks differ between back and
        // mask options and their scale and offsets.
        if (mask != null) {
            // The mask is inverted onto white, so the measured area is where the mask lets the
            // icon through.
            val tmpMaskBitmap = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(tmpMaskBitmap)
            canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            canvas.drawColor(Color.WHITE)
            canvas.density = mask.density
            val maskRectPaint = Paint()
            maskRectPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
            canvas.drawBitmap(mask, 0f, 0f, maskRectPaint)
            // The first rect from computeRects is stored and then grown by one pixel on each side.
            val rects = IconLayoutHelper.obtain(context).computeRects(tmpMaskBitmap)
            cachedRects[0] = rects[0]
            cachedRects[0].top = cachedRects[0].top - 1
            cachedRects[0].left = cachedRects[0].left - 1
            cachedRects[0].right = cachedRects[0].right + 1
            cachedRects[0].bottom = cachedRects[0].bottom + 1
        }

        var sFactor = 1f
        // sFactor compares how much of the mask the opening fills with how much of the icon's span
        // the icon's content fills. Without a mask, or with a zero-width opening, the icon keeps
        // its size.
        if (cachedRects[0].width() != 0 && mask != null) {
            val iconLayout = IconLayoutHelper.obtain(context)
            val rects = iconLayout.computeRects(iconTemp)
            val spanWidth = rects[0].width() * 1f
            val iconSpanWidth = if (iconLayout.spanWidth >= iconTemp.width) iconTemp.width else iconLayout.spanWidth
            val iconRate = spanWidth / iconSpanWidth
            val maskRate = cachedRects[0].height() * 1f / mask.width
            // Example: an opening 80 pixels high on a 100-pixel mask gives maskRate 0.8. Icon
            // content 96 wide within a 192 span gives iconRate 0.5, so sFactor is 1.6 and a
            // 192-pixel icon is drawn about 307 pixels wide.
            sFactor = maskRate / iconRate
        }

        val canvas = Canvas(targetBitmap)
        canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        val iconPaint = Paint()
        val macWidth = backMark.width
        val macHeight = backMark.height
        val tarWidth = (iconTemp.width * sFactor).toInt()
        val tarHeight = (iconTemp.height * sFactor).toInt()
        val srcRect = Rect(0, 0, macWidth, macHeight)
        val sRect = Rect(0, 0, iconWidth, iconHeight)
        val finalIcon: Bitmap
        val iconSrcRect = Rect(0, 0, iconTemp.width, iconTemp.height)
        val transferWidth = (iconTemp.width * 1f).toInt()
        val transferHeight = (iconTemp.height * 1f).toInt()
        // transferRect is scaled by 1, so it always equals the full icon rect; the masked icon
        // therefore lands exactly over the back image.
        val transferRect = Rect((iconWidth - transferWidth) / 2, (iconHeight - transferHeight) / 2, (iconWidth + transferWidth) / 2, (iconHeight + transferHeight) / 2)
        var compactOffSetH = 0
        var compactOffSetV = 0
        if (mask != null) {
            // The offsets move the icon to the centre of the mask's opening. Example: an opening
            // centred at y 55 on a 100-pixel mask gives (0.55 - 0.5) times 192, so the icon moves
            // 9 pixels down.
            compactOffSetV = (((cachedRects[0].height() / 2 + cachedRects[0].top) * 1f / mask.height - 0.5f) * iconHeight).toInt()
            compactOffSetH = (((cachedRects[0].width() / 2 + cachedRects[0].left) * 1f / mask.width - 0.5f) * iconWidth).toInt()
        }
        val tarRect = Rect((iconWidth - tarWidth) / 2 + compactOffSetH, (iconHeight - tarHeight) / 2 + compactOffSetV, (iconWidth + tarWidth) / 2 + compactOffSetH, (iconHeight + tarHeight) / 2 + compactOffSetV)
        // The back image is stretched to the icon's width and height whatever its own size.
        canvas.drawBitmap(backMark, srcRect, sRect, iconPaint)
        if (mask != null && !mask.isRecycled) {
            finalIcon = Bitmap.createBitmap(iconTemp.width, iconTemp.height, Bitmap.Config.ARGB_8888)
            val maskCanvas = Canvas(finalIcon)
            maskCanvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))

            val maskPaint = Paint()
            val maskWidth = mask.width
            val maskHeight = mask.height
            // The icon is drawn scaled by sFactor and moved to the opening's centre inside an
            // icon-sized bitmap, so parts that grow past the edges are cut off.
            maskCanvas.drawBitmap(iconTemp, Rect(0, 0, iconWidth, iconHeight), tarRect, maskPaint)
            val maskRect = Rect(0, 0, maskWidth, maskHeight)
            finalIcon.setHasAlpha(true)
            maskPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
            // The mask is stretched to the icon's size, and DST_OUT removes the icon wherever the
            // mask is opaque.
            maskCanvas.drawBitmap(mask, maskRect, Rect(0, 0, iconWidth, iconHeight), maskPaint)
        } else {
            finalIcon = iconTemp
        }

        if (mask != null) {
            // The masked icon goes over the back image at full size. Without a mask, the icon is
            // drawn as it is, pixel for pixel.
            canvas.drawBitmap(finalIcon, iconSrcRect, transferRect, iconPaint)
        } else {
            canvas.drawBitmap(finalIcon, iconSrcRect, iconSrcRect, iconPaint)
        }

        // The icon is recycled only after its last draw. Without a mask finalIcon is the same
        // bitmap, so the order of these steps matters.
        if (!iconTemp.isRecycled) {
            iconTemp.recycle()
        }
        return targetBitmap
    }
}
