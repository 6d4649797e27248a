/*
 * Draws a round colour swatch centred in its bounds, sized from the shorter side. When the colour
 * is not fully opaque, a tiled transparency pattern goes underneath. The colour -1 gets a stroked
 * outline. The colour itself is drawn last as a disc, so any translucency shows the pattern
 * through it.
 */
package app.colorpicker2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.veldedor.launcher.R;

public final class ColorSwatchDrawable extends Drawable {

    public int color;
    public final Paint borderPaint;
    public Paint patternPaint;
    public Paint selectionPaint;

    @Override
    public boolean onStateChange(final int[] array) {
        return false;
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = ColorSwatchDrawable.this.getBounds();
        final int centerX = bounds.centerX();
        final int centerY = bounds.centerY();
        // The radius is half the shorter side, so bounds of 100 by 80 give 40.
        final int radius = Math.min(bounds.width(), bounds.height()) / 2;
        if (Color.alpha(color) < 255) {
            canvas.drawCircle((float) centerX, (float) centerY, radius - 0.6f, patternPaint);
        }
        if (color == -1) {
            canvas.drawCircle((float) centerX, (float) centerY, (float) radius, borderPaint);
        }
        if (selectionPaint != null) {
            // selectionPaint keeps the default fill style, so this paints a solid disc shrunk by
            // half the stroke width. For example, density 3 gives a 6 px stroke, so a radius of 40
            // becomes 37.
            canvas.drawCircle((float) centerX, (float) centerY, radius - selectionPaint.getStrokeWidth() / 2.0f, selectionPaint);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void setAlpha(final int alpha) {
        // Alpha and colour filter reach only the outline and pattern paints, not the colour disc.
        borderPaint.setAlpha(alpha);
        patternPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        borderPaint.setColorFilter(colorFilter);
        patternPaint.setColorFilter(colorFilter);
    }

    public ColorSwatchDrawable(final Resources resources, final int color) {
        selectionPaint = null;
        patternPaint = null;
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(-3881788);
        // The pattern resource must be a BitmapDrawable, or this cast fails.
        final Bitmap bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.color_picker_transparent_pattern)).getBitmap();
        (this.patternPaint = new Paint()).setAntiAlias(true);
        this.patternPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        (this.selectionPaint = new Paint()).setAntiAlias(true);
        // The stroke width is used only to shrink the disc's radius, since the paint fills.
        this.selectionPaint.setStrokeWidth(2.0f * resources.getDisplayMetrics().density);
        this.selectionPaint.setColor(color);
        this.color = color;
        this.selectionPaint.setColor(color);
        this.invalidateSelf();
    }
}
