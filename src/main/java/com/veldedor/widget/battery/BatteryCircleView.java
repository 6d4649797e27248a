/*
 * Draws a battery ring: a translucent grey full circle as the track, a coloured arc for the charge
 * level and an icon inset inside the ring. onSizeChanged computes both rectangles from the view
 * size, padding and stroke width, and onDraw only reads them. The arc length comes from the public
 * sweepAngle field, and the icon is tinted white only while the public charging flag is set;
 * callers set these fields and then redraw.
 */
package com.veldedor.widget.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veldedor.launcher.R;

/**
 * Shows current battery circle on screen
 */

public class BatteryCircleView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF iconBounds = new RectF();
    /**
     * Stays null until onSizeChanged first runs, so onDraw depends on the view having been given a
     * size before it draws.
     */
    public RectF arcBounds;
    public final Bitmap icon;
    public final PorterDuffColorFilter tintFilter;
    public float strokeWidth = 20;
    /**
     * Arc length in degrees, drawn clockwise from the top (-90); for example, 270 covers three
     * quarters of the ring and, being at least 180, is drawn green, while 90 is drawn yellow.
     */
    public float sweepAngle;
    public boolean charging;

    public BatteryCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery_circle);
        // SRC_IN with opaque white repaints every non-transparent pixel of the icon white while
        // keeping its alpha; onDraw uses it only while charging is true.
        tintFilter = new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears any tint left from the icon of the previous frame so the two arcs are drawn
        // untinted.
        paint.setColorFilter(null);

        paint.setColor(0x80cccccc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(sweepAngle >= 180 ? 0xff35c759 : 0xffffe373);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        // Reset before drawing the bitmap; the colour filter chosen next decides whether the icon
        // is tinted.
        paint.setStrokeWidth(0);
        if (charging) {
            paint.setColorFilter(tintFilter);
        } else {
            paint.setColorFilter(null);
        }
        canvas.drawBitmap(icon, null, iconBounds, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        int min = Math.min(w / 2, h / 2);
        // Each edge is inset by half the stroke so the stroke, which is centred on the path, stays
        // inside the padding; with strokeWidth 20, a width of 200 and no padding, the arc runs
        // from x 10 to 190.
        float left = strokeWidth / 2.0f + getPaddingLeft();
        float top = strokeWidth / 2.0f + getPaddingTop();
        float right = w - getPaddingRight() - strokeWidth / 2.0f;
        float bottom = h - getPaddingBottom() - strokeWidth / 2.0f;
        arcBounds = new RectF(left, top, right, bottom);
        // The icon is shrunk by 12% of the arc box on each side; for an arc box 180 wide starting
        // at 10, it spans 31.6 to 168.4.
        iconBounds.set(arcBounds.left + arcBounds.width() * 0.12f, arcBounds.top + arcBounds.height() * 0.12f, arcBounds.right - arcBounds.width() * 0.12f, arcBounds.bottom - arcBounds.height() * 0.12f);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
