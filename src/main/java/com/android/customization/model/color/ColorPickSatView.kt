/*
 * Draws a capsule slider that sets how strong the current hue is and reports the picked colour on
 * release. Its saturation field runs from 0 to 100 and maps to HSV saturation 1 down to 0.3,
 * matching the track gradient from left to right. The hsv array supplies the hue and value. Each
 * draw rebuilds the gradient from hsv, so changing hsv and invalidating recolours the track.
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

class ColorPickSatView : View {
    var saturation: Int = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val path = Path()
    val colors = IntArray(2)
    val positions = floatArrayOf(0f, 1f)
    var gradient: LinearGradient? = null
    /**
     * hsv[0] and hsv[2] set the hue and value of both the track and the reported colour.
     */
    var hsv = floatArrayOf(200f, 0.8f, 1f)
    var listener: ColorSelectionListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        
        // The left end is at full saturation and the right end at 0.3, the same range the slider
        // value maps onto.
        colors[0] = Color.HSVToColor(floatArrayOf(hsv[0], 1f, hsv[2]))
        colors[1] = Color.HSVToColor(floatArrayOf(hsv[0], 0.3f, hsv[2]))
        gradient = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), colors, positions, Shader.TileMode.CLAMP)
        
        paint.style = Paint.Style.FILL
        path.reset()
        val padding = height.toFloat() / 2f
        
        // 绘制带有半圆端点的胶囊形
        path.addRect(padding, 0f, width - padding, height.toFloat(), Path.Direction.CCW)
        path.addCircle(width - padding, padding, padding, Path.Direction.CCW)
        path.addCircle(padding, padding, padding, Path.Direction.CCW)
        
        paint.shader = gradient
        canvas.drawPath(path, paint)
        paint.shader = null
        
        // 绘制当前饱和度的滑块指示器
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f * Resources.getSystem().displayMetrics.density
        
        // Example: width 300 and height 40 give padding 20 and a 260 px track, so saturation 50
        // places the thumb at x 150.
        val centerX = padding + ((width.toFloat() - 2f * padding) * (saturation.toFloat() / 100f))
        canvas.drawCircle(centerX, padding, padding - 1f * Resources.getSystem().displayMetrics.density, paint)
        
        // 根据饱和度动态计算颜色
        val primaryColor = 1f - (saturation.toFloat() / 100f) * 0.7f
        paint.color = Color.HSVToColor(floatArrayOf(hsv[0], primaryColor, hsv[2]))
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centerX, padding, padding - 2f * Resources.getSystem().displayMetrics.density, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val padding = height.toFloat() / 2f
        when (event.action and 255) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // This is the thumb mapping in reverse, clamped to 0..100, after the pointer index
                // bits are masked off.
                saturation = (((event.x - padding) / (width.toFloat() - 2f * padding)) * 100f).toInt().coerceIn(0, 100)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                saturation = (((event.x - padding) / (width.toFloat() - 2f * padding)) * 100f).toInt().coerceIn(0, 100)
                invalidate()
                // 计算带饱和度调整的最终色彩
                val finalValue = 1f - (saturation.toFloat() / 100f) * 0.7f
                listener?.onColorSelected(Color.HSVToColor(floatArrayOf(hsv[0], finalValue, hsv[2])))
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }
}
