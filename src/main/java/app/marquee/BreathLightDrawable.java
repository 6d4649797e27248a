package app.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

import app.ui.callbacks.BaseEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.BreathLightItem;

import anim.BreathInterpolator;

/**
 * Draws two curved glow strips on the left and right edges. They fade by the interpolator each
 * period and step to the next color pair when a period ends.
 */
public final class BreathLightDrawable extends BaseEffect {
    public BreathLightItem item;

    public BreathInterpolator interpolator;
    public long startTime;
    public int[][] colors;
    public int colorIndex;
    public float progress;
    public Paint paint;

    public int stripWidth;
    public float lengthRatio;

    public Context context;

    public int viewWidth;
    public int viewHeight;
    public Path path;
    public int period;

    @Override
    public final void update() {
        // Drops the context, item and drawing objects; draw needs a fresh path, paint and colors
        // before it runs again.
        context = null;
        item = null;
        path = null;
        paint = null;
        colors = null;
    }

    @Override
    public final void onDraw() {

    }

    @Override
    public final void draw(Canvas canvas) {
        // A period of 0 freezes progress, so the alpha stays at its last value.
        if (period != 0) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }

            long time = System.currentTimeMillis() - startTime;
            // After a full period the clock restarts on the next color pair, e.g. period 2000 ms
            // and elapsed 2050 ms resets to 0.
            if (time > period) {
                startTime = 0;
                time = 0;
                colorIndex++;
            }

            // Wraps to the first pair after the last.
            if (colorIndex >= colors.length) {
                colorIndex = 0;
            }

            // Progress runs from 0 to 1 across the period, e.g. 500 of 2000 ms gives 0.25.
            progress = (float) time / period;
        }

        paint.setStyle(Paint.Style.FILL);

        float alphaProgress = interpolator.getInterpolation(progress);
        // Scales the interpolated fraction to 0 to 255, e.g. 0.5 gives 127.
        paint.setAlpha((int) (alphaProgress * 255));

        if (colors == null || colors.length <= 0)
            return;

        int[] color = colors[colorIndex];
        // A gradient needs at least two colors.
        if (color == null || color.length < 2)
            return;

        buildPath(true);
        // Left strip: the gradient runs inward from the edge over stripWidth pixels, and CLAMP
        // holds the end color beyond it.
        paint.setShader(new LinearGradient(0, viewHeight / 2, stripWidth,
                viewHeight / 2, color, null, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);

        buildPath(false);
        // Right strip mirrors the left one, running leftward from viewWidth.
        paint.setShader(new LinearGradient(viewWidth, viewHeight / 2, viewWidth - stripWidth,
                viewHeight / 2, color, null, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h) {
        if (viewWidth == w && viewHeight == h)
            return;

        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Turns each color into a pair: a lighter copy (HSL lightness +0.2, capped at 1) followed by
     * the original. The pair is the gradient's start and end, e.g. lightness 0.5 becomes 0.7.
     */
    public final void setColors(int[] color) {
        colors = new int[color.length][];
        for (int i=0; i<colors.length; ++i) {
            int c = color[i];
            colors[i] = new int[2];

            int a = Color.alpha(c);
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);

            float[] hsl = new float[3];
            ColorUtils.RGBToHSL(r, g, b, hsl);
            hsl[2] = Math.min(hsl[2] + 0.2f, 1f);
            colors[i][0] = ColorUtils.HSLToColor(hsl);

            colors[i][1] = color[i];
        }
    }

    /**
     * Builds a closed curved shape on the left edge when from is true, or the right edge
     * otherwise. It spans lengthRatio of the height, centred, and bulges stripWidth inward. With
     * height 1000 and ratio 0.8 it runs from y 100 to y 900.
     */
    public final void buildPath(boolean from) {
        path.reset();

        int height = (int) (viewHeight * lengthRatio);
        int startY = (viewHeight - height) / 2;
        int pos = from ? 0 : viewWidth;
        int lineLength = height / 2;
        int ctrlX = from ? stripWidth + pos : pos - stripWidth;

        path.moveTo(pos, startY);
        path.quadTo(ctrlX, android.support.v4.media.a_2.A(lineLength, 3.0F, 4.0F, startY), ctrlX, startY + lineLength);

        int x = from ? 0 : viewWidth;
        int y = (height + viewHeight) / 2;
        path.quadTo(ctrlX, android.support.v4.media.a_2.A(y - (startY + lineLength), 1.0F, 4.0F, startY + lineLength), x, y);
        // Closing the path draws the edge line back to the start point.
        path.close();
    }

    public final void bind(JalraRoItem item) {
        // The item must be a BreathLightItem.
        this.item = (BreathLightItem) item;

        // With useSettings, the colors, width and length come from stored preferences instead of
        // the item.
        setColors(this.item.useSettings ? com.bumptech.glide.e_2.r(context) : this.item.colors);
        // Wraps to the first pair when the new colors are fewer than the current index.
        if (colorIndex >= colors.length) {
            colorIndex = 0;
        }
        period = this.item.period;
        // Backdates startTime so a rebind keeps the current progress within the period.
        startTime = System.currentTimeMillis() - (long) (progress * period);

        stripWidth = this.item.useSettings ? com.bumptech.glide.e_2.l(context).getInt("pref_breath_light_width", 32) : this.item.stripWidth;
        // Clamps the length ratio to 0.1 to 1, so 1.5 becomes 1 and 0 becomes 0.1.
        lengthRatio = Math.max(0.1f, Math.min(1f, this.item.useSettings ? com.bumptech.glide.e_2.l(context).getFloat("pref_breath_light_length", 0.8F) : this.item.lengthRatio));
    }
}
