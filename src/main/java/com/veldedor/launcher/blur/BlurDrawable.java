package com.veldedor.launcher.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A blurred picture (the blurred wallpaper) drawn behind a view at an opacity that the view's
 * animations change (setOpacity, 0 to 255). Only setOpacity is called by the code in the build;
 * the widgets that hand it their blur source are not in the build yet.
 */
public class BlurDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;

    public void setOpacity(int opacity) {
        mPaint.setAlpha(Math.max(0, Math.min(255, opacity)));
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        setOpacity(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
