/*
 * onBoundsChange copies the bounds, and draw rebuilds the path from them on every call, so nothing
 * is drawn before bounds are first set. setAlpha and setColorFilter act on the shared paint, and
 * the paint's alpha scales the own alpha of both colors.
 */
package ui.listeners;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws a rounded rectangle with a diagonal line.
 */
public final class RoundedRectDrawable extends Drawable {
    /**
     * paint and path are never created here and must be assigned before draw, setAlpha or
     * setColorFilter run.
     */
    public Paint paint;
    public Path path;
    public RectF bounds;
    public int radius;
    public int fillColor;
    public int strokeColor;

    @Override
    public void draw(Canvas canvas) {
        if (this.bounds != null) {
            Path path = this.path;
            path.reset();
            path.addRoundRect(this.bounds, (float) this.radius, (float) this.radius, Path.Direction.CCW);

            Paint paint = this.paint;
            int alpha = paint.getAlpha();
            paint.setColor(this.fillColor);
            // For example, a fillColor alpha of 128 with paint alpha 255 gives 128, and with paint
            // alpha 128 it gives 64.
            paint.setAlpha(Color.alpha(this.fillColor) * alpha / 255);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            canvas.save();
            // Clipping to the path trims the ends of the line at the rounded corners.
            canvas.clipPath(path);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(this.strokeColor);
            paint.setAlpha(Color.alpha(this.strokeColor) * alpha / 255);
            paint.setStrokeWidth(2.0F);
            canvas.drawLine(this.bounds.right, this.bounds.top, this.bounds.left, this.bounds.bottom, paint);
            canvas.restore();
            // Restoring the saved alpha keeps the value set through setAlpha for the next draw.
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        this.bounds.set(bounds);
        this.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }
}
