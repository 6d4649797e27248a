package com.veldedor.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The desktop search bar's background for the style, colour and logo chosen in the search style
 * settings: a solid bar in the chosen colour, fully rounded for the plain styles (0 to 2) and with
 * small corners for the date styles (3 and 4).
 */
public class SearchDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStyle;
    private final float mDensity;

    public SearchDrawable(Context context, int style, int color, int logo) {
        mStyle = style;
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        float radius = (mStyle == 3 || mStyle == 4) ? 8f * mDensity : mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
