/*
 * Draws one bitmap stretched into the drawable's bounds, shrunk by an optional inset on each side,
 * with bitmap filtering on. The constructor starts the bounds at the bitmap's own size, and alpha
 * and colour filter go to the single Paint that draw uses. A null bitmap draws nothing and reports
 * zero intrinsic size.
 */
package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws one bitmap scaled into its bounds, without the state handling of BitmapDrawable. */
public class FastBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    /**
     * Filtering smooths the bitmap when the bounds scale it up or down.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
        if (b != null) {
            // Until a caller sets other bounds, the bitmap draws at its own pixel size.
            setBounds(0, 0, b.getWidth(), b.getHeight());
        }
    }

    /** Draws the bitmap inset by that many pixels on each side of its bounds. */
    public FastBitmapDrawable(Bitmap b, int inset) {
        this(b);
        mInset = inset;
    }

    private int mInset;

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            // A copy, so the inset leaves the drawable's bounds unchanged; bounds 0,0,48,48 with
            // inset 4 draw into 4,4,44,44.
            Rect r = new Rect(getBounds());
            r.inset(mInset, mInset);
            canvas.drawBitmap(mBitmap, null, r, mPaint);
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the bitmap holds, so views behind it still draw.
        return PixelFormat.TRANSLUCENT;
    }
}
