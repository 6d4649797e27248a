/*
 * Draws a horizontal hue slider and turns touches on it into a color. The track is a pill shape, a
 * rectangle between two end circles, filled with a gradient through the full hue circle, with a
 * thumb at the current hue. Down and move only update the hue and redraw; up or cancel also
 * reports the color built from that hue, the public saturation and full brightness to callback.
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

class ColorPickHueView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var gradient: LinearGradient? = null
    var callback: ColorPickerHubCallback? = null
    /**
     * Stops span hue 0 through 360 inclusive, at position i/360, so the strip starts and ends on
     * the same color.
     */
    private val hueColors = IntArray(361)
    private val huePositions = FloatArray(361)
    private var hue = 0
    /**
     * Set from outside; it tints only the thumb and the reported color, never the strip.
     */
    var saturation = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        for (i in 0 until 361) {
            hueColors[i] = Color.HSVToColor(floatArrayOf(i.toFloat(), 1f, 1f))
            huePositions[i] = i.toFloat() / 360f
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The gradient is created on the first draw from the size at that moment and then reused;
        // it runs from the top-left to the bottom-right corner.
        if (gradient == null) {
            gradient = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), hueColors, huePositions, Shader.TileMode.CLAMP)
        }
        paint.style = Paint.Style.FILL
        path.reset()
        val r = height / 2.0f
        path.addRect(r, 0f, width - r, getHeight().toFloat(), Path.Direction.CCW)
        path.addCircle(width - r, r, r, Path.Direction.CCW)
        path.addCircle(r, r, r, Path.Direction.CCW)
        paint.shader = gradient
        canvas.drawPath(path, paint)
        paint.shader = null
        val hue: Float = this.hue * 1.0f / 360
        // The thumb center moves between the two cap centers: with width 300 and height 40, r is
        // 20 and hue 180 puts it at 20 + 0.5 × 260 = 150.
        val circleCenterX = r + hue * (width - 2 * r)
        paint.color = Color.HSVToColor(floatArrayOf(this.hue.toFloat(), saturation, 1f))
        paint.style = Paint.Style.FILL
        // The fill stops 2 dp inside the edge; the white 2 dp ring drawn next, centered at r minus
        // 1 dp, covers exactly that band.
        canvas.drawCircle(circleCenterX, r, r - Resources.getSystem().displayMetrics.density * 2, paint)
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = Resources.getSystem().displayMetrics.density * 2
        canvas.drawCircle(circleCenterX, r, r - 1 * Resources.getSystem().displayMetrics.density, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = height / 2.0f
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Inverse of the thumb position: with r 20 and width 300, x 150 gives 130 / 260 ×
                // 360 = 180, and x 10 gives a negative value that is clamped to 0.
                hue = ((event.x - r) / (width - 2 * r) * 360).toInt()
                if (hue < 0) {
                    hue = 0
                }
                if (hue > 360) {
                    hue = 360
                }

                invalidate()
                return true
            }
            // The chosen color is reported only when the gesture ends
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                hue = ((event.x - r) / (width - 2 * r) * 360).toInt()
                if (hue < 0) {
                    hue = 0
                }
                if (hue > 360) {
                    hue = 360
                }
                invalidate()
                callback?.onColorSelected(Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation, 1f)))
                return true
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }
}
