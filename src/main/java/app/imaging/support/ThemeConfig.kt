package app.imaging.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.bitmap.ShapeType

/**
 * The icon look a theme preview draws with (ThemePreviewActivity.themeUtil): the shape, the theme's own
 * back plates (presetShapes, one DrawableSet each; the chosen one is presetShape at shapeIndex), the
 * plate colour, the mask flag (iconShapeAdapterFlags[0]: icons are cut to the shape) and the size scale.
 * The shape picker (ShapeSelectFragment) edits it; applying the theme (ClickRouter) saves it.
 */
class ThemeConfig(val context: Context, val preview: Boolean) {
    companion object {
        /** Bounds of the last drawn icon; emptied when the plate changes so the next draw measures again. */
        @JvmField
        val iconBounds = Rect()
    }

    var contentSizeScale = 1f
    var shapeIndex = 0
    var isDefault = false
    var iconShape: ShapeType? = ShapeType.DEFAULT
    var customShape: Path? = null
    var presetShape: DrawableSet? = null
    val presetShapes = ArrayList<Any?>()
    val iconShapeAdapterFlags = arrayOfNulls<Boolean>(1)
    var shapeStrokeColor = 0
    /** The plate takes the icon's own colour instead of shapeStrokeColor. */
    var shapeStrokeColorAutoFit = false
    var iconThemeMatch = 0
    var isApkTheme = true
    var themeName: String? = null

    /** A built-in shape (null: none) replaces the theme's plate; the picker then finds its cell by the shape's name. */
    fun applyShape(shape: ShapeType?) {
        iconShape = shape
        presetShape = null
        shapeIndex = 0
        iconBounds.setEmpty()
    }

    /** Remembers which theme (a package, or a downloaded theme's name) the preview draws. */
    fun loadTheme(context: Context, name: String?) {
        themeName = name
        iconThemeMatch = 0
    }

    /** The plate behind icons: the theme's chosen one, else the shape filled with the plate colour. */
    fun getIconBackgroundDrawable(icon: Drawable?): Drawable? {
        presetShape?.normalDrawable?.let { return it }
        val outline = outline(SIZE) ?: return null
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = plateColor(icon)
        Canvas(bitmap).drawPath(outline, paint)
        return BitmapDrawable(context.resources, bitmap)
    }

    /** The app's icon as the theme draws it: on the plate, scaled, cut to the shape when the mask is on. */
    fun applyIconTheme(context: Context, icon: Drawable, className: String?, packageName: String?): Drawable {
        val plate = getIconBackgroundDrawable(icon) ?: return icon
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val outline = outline(SIZE)
        if (iconShapeAdapterFlags[0] == true && outline != null) canvas.clipPath(outline)
        plate.setBounds(0, 0, SIZE, SIZE)
        plate.draw(canvas)
        val inset = ((SIZE - SIZE * 0.8f * contentSizeScale) / 2).toInt()
        iconBounds.set(inset, inset, SIZE - inset, SIZE - inset)
        icon.bounds = iconBounds
        icon.draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    }

    private fun outline(size: Int): Path? {
        val path = customShape ?: iconShape?.shape?.path ?: return null
        val scaled = Path(path)
        scaled.transform(Matrix().apply { setScale(size / 100f, size / 100f) })
        return scaled
    }

    private fun plateColor(icon: Drawable?): Int {
        if (!shapeStrokeColorAutoFit || icon == null) return shapeStrokeColor
        val probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, 1, 1)
        icon.draw(Canvas(probe))
        return probe.getPixel(0, 0)
    }
}

private const val SIZE = 192
