/*
 * Draws a capsule-shaped hue slider and turns horizontal touches into a hue from 0 to 360. The
 * constructor fills a 361-entry spectrum, and draw turns it into the track gradient. Touch
 * handling stores the hue and redraws. Only lifting or cancelling the gesture reports a colour to
 * the listener, built from the hue and the saturation field.
 */
package com.android.customization.model.color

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

class ColorPickHueView : View {
    var hue: Int = 0
    var saturation: Float = 0f
    /**
     * Holds one colour per whole hue degree, 0 through 360, each placed at i/360 along the
     * gradient.
     */
    val hueColors = IntArray(361)
    val huePositions = FloatArray(361)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path = Path()
    var gradient: LinearGradient? = null
    var listener: ColorSelectionListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        for (i in 0..360) {
            hueColors[i] = Color.HSVToColor(floatArrayOf(i.toFloat(), 1f, 1f))
            huePositions[i] = i.toFloat() / 360f
        }
        saturation = 1f
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        
        // The gradient is built on the first draw and then kept, so it spans the view size of that
        // draw.
        if (gradient == null) {
            gradient = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), hueColors, huePositions, Shader.TileMode.CLAMP)
        }
        
        paint.style = Paint.Style.FILL
        path.reset()
        // Half the height is both the end-cap radius and the inset at each end of the thumb track.
        val padding = height.toFloat() / 2f
        
        // 绘制带有半圆端点的胶囊形
        path.addRect(padding, 0f, width - padding, height.toFloat(), Path.Direction.CCW)
        path.addCircle(width - padding, padding, padding, Path.Direction.CCW)
        path.addCircle(padding, padding, padding, Path.Direction.CCW)
        
        paint.shader = gradient
        canvas.drawPath(path, paint)
        paint.shader = null
        
        // 绘制当前色相的滑块指示器
        val x = padding + (width - 2f * padding) * (hue.toFloat() / 360f)
        paint.color = Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation, 1f))
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, padding, padding - 2f * Resources.getSystem().displayMetrics.density, paint)
        
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f * Resources.getSystem().displayMetrics.density
        canvas.drawCircle(x, padding, padding - 1f * Resources.getSystem().displayMetrics.density, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val padding = height.toFloat() / 2f
        // Masking with 255 drops the pointer index bits, so multi-touch actions compare equal to
        // the plain ones.
        when (event.action and 255) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // This reverses the thumb position: in the 300 by 40 example, x 150 gives 130/260
                // of 360, which is hue 180. Touches past either end clamp to 0 or 360.
                hue = (((event.x - padding) / (width.toFloat() - 2f * padding)) * 360f).toInt().coerceIn(0, 360)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                hue = (((event.x - padding) / (width.toFloat() - 2f * padding)) * 360f).toInt().coerceIn(0, 360)
                invalidate()
                listener?.onColorSelected(Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation, 1f)))
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }
}
