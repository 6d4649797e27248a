/*
 * Draws a horizontal saturation slider for the hue and brightness held in hsv and turns touches on
 * it into a color. The pill-shaped track is filled with a gradient from full saturation at the
 * left to 0.3 at the right, and a thumb marks the current position. Down and move only update the
 * position and redraw; up or cancel also reports the color at that position to callback.
 */
package com.android.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.veldedor.launcher.dialog.ColorIconEditBottomDialogFragment.ColorPickerHubCallback

class ColorPickSatView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var gradient: LinearGradient? = null
    var callback: ColorPickerHubCallback? = null
    /**
     * Slider position from 0 at the left to 100 at the right, not an HSV saturation; the color
     * uses 1 minus position/100 × 0.7.
     */
    private var saturation = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val positions = floatArrayOf(0.0f, 1f)
    private val colors = IntArray(2)
    /**
     * Public and read on every draw, so a new hue set here shows after the next invalidate; the
     * gradient and thumb take its hue and value.
     */
    var hsv = floatArrayOf(200.0f, 0.8f, 1f)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val colorAlpha = Color.HSVToColor(floatArrayOf(hsv[0], 1f, hsv[2]))
        colors[0] = colorAlpha
        colors[1] = Color.HSVToColor(floatArrayOf(hsv[0], 0.3f, hsv[2]))
        // Rebuilt on each draw, unlike the hue slider, so changes to hsv and to the view size are
        // picked up.
        gradient = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), colors, positions, Shader.TileMode.CLAMP)
        paint.style = Paint.Style.FILL
        path.reset()
        val r = getHeight() / 2.0f
        path.addRect(r, 0f, width - r, getHeight().toFloat(), Path.Direction.CCW)
        path.addCircle(width - r, r, r, Path.Direction.CCW)
        path.addCircle(r, r, r, Path.Direction.CCW)
        paint.shader = gradient
        canvas.drawPath(path, paint)
        paint.shader = null
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = Resources.getSystem().displayMetrics.density * 2
        // With width 300 and height 40, r is 20, so position 50 puts the thumb center at 0.5 × 260
        // + 20 = 150.
        val circleCenterX = saturation * 1.0f / 100 * (width - 2 * r) + r
        // The white ring, 2 dp wide around r minus 1 dp, spans the band between r and the thumb
        // fill's edge at r minus 2 dp.
        canvas.drawCircle(circleCenterX, r, r - 1 * Resources.getSystem().displayMetrics.density, paint)
        // Position 50 gives saturation 1 − 0.5 × 0.7 = 0.65.
        paint.color = Color.HSVToColor(floatArrayOf(hsv[0], 1f - saturation * 1.0f / 100 * 0.7f, hsv[2]))
        paint.style = Paint.Style.FILL
        canvas.drawCircle(circleCenterX, r, r - Resources.getSystem().displayMetrics.density * 2, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = height / 2.0f
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Inverse of the thumb position: x 150 with r 20 and width 300 gives 130 / 260 ×
                // 100 = 50; points past either cap are clamped to 0 or 100.
                saturation = ((event.x - r) / (width - 2 * r) * 100).toInt()
                if (saturation < 0) {
                    saturation = 0
                }
                if (saturation > 100) {
                    saturation = 100
                }
                invalidate()
                return true
            }
            // The chosen color is reported only when the gesture ends
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                saturation = ((event.x - r) / (width - 2 * r) * 100).toInt()
                if (saturation < 0) {
                    saturation = 0
                }
                if (saturation > 100) {
                    saturation = 100
                }
                invalidate()
                // The reported saturation follows the same scale as the thumb, 1 down to
                // 0.3, e.g. 100 gives 0.3 and 0 gives 1.
                callback?.onColorSelected(Color.HSVToColor(floatArrayOf(hsv[0], 1f - saturation * 1.0f / 100 * 0.7f, hsv[2])))
                return true
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }
}
