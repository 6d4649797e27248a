package com.veldedor.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.veldedor.launcher.LauncherAppState;

/**
 * Measures the visible part of an icon, so that icons with wide transparent margins and icons
 * that fill their whole square come out at a like size. An icon is drawn into a square work
 * bitmap of getmMaxSize() pixels (twice the desktop icon size), keeping its aspect, and its
 * alpha is read back.
 */
public class IconNormalizer {
    /** The share of its square that a normalized icon's visible pixels cover. */
    private static final float VISIBLE_AREA_FACTOR = 0.66f;
    /** A pixel this opaque or more counts as visible. */
    private static final int VISIBLE_ALPHA = 40;

    private static IconNormalizer sInstance;

    private final int mMaxSize;
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final int[] mPixels;

    private IconNormalizer(Context context) {
        mMaxSize = LauncherAppState.getInstance(context).getDynamicGrid().getDeviceProfile().iconSizePx * 2;
        mBitmap = Bitmap.createBitmap(mMaxSize, mMaxSize, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mPixels = new int[mMaxSize * mMaxSize];
    }

    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconNormalizer(context);
        }
        return sInstance;
    }

    /** The side of the square work bitmap; measured bounds are in its pixels. */
    public int getmMaxSize() {
        return mMaxSize;
    }

    /**
     * The bounds of the icon, drawn at its size (shrunk to fit the work bitmap if it is larger):
     * [0] of every visible pixel, [1] of the fully opaque ones. An empty icon gives empty rects.
     */
    public synchronized Rect[] getMinBound(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) mMaxSize / Math.max(w, h));
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.save();
        mCanvas.scale(scale, scale);
        mCanvas.drawBitmap(bitmap, 0, 0, null);
        mCanvas.restore();
        int width = Math.round(w * scale);
        int height = Math.round(h * scale);
        mBitmap.getPixels(mPixels, 0, mMaxSize, 0, 0, mMaxSize, mMaxSize);
        return new Rect[]{bounds(width, height, VISIBLE_ALPHA), bounds(width, height, 255)};
    }

    /**
     * The scale at which the icon's visible pixels cover VISIBLE_AREA_FACTOR of its square; an
     * icon that covers less already is not enlarged (the scale is at most 1). outBounds, when
     * given, receives the visible bounds as fractions of the square. path and outMaskShape are
     * not read or written: no caller asks for a mask-shape match.
     */
    public synchronized float getScale(Drawable d, RectF outBounds, Path path, boolean[] outMaskShape) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = mMaxSize;
            h = mMaxSize;
        }
        float fit = (float) mMaxSize / Math.max(w, h);
        int width = Math.max(1, Math.round(w * fit));
        int height = Math.max(1, Math.round(h * fit));
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Rect oldBounds = new Rect(d.getBounds());
        d.setBounds(0, 0, width, height);
        d.draw(mCanvas);
        d.setBounds(oldBounds);
        mBitmap.getPixels(mPixels, 0, mMaxSize, 0, 0, mMaxSize, mMaxSize);

        int visible = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(mPixels[y * mMaxSize + x]) >= VISIBLE_ALPHA) {
                    visible++;
                }
            }
        }
        if (outBounds != null) {
            Rect b = bounds(width, height, VISIBLE_ALPHA);
            outBounds.set((float) b.left / width, (float) b.top / height,
                    1f - (float) b.right / width, 1f - (float) b.bottom / height);
        }
        if (visible == 0) {
            return 1f;
        }
        return Math.min(1f, (float) Math.sqrt(VISIBLE_AREA_FACTOR * width * height / visible));
    }

    /** The bounds of the pixels at least minAlpha opaque in the top-left width by height. */
    private Rect bounds(int width, int height, int minAlpha) {
        int left = width;
        int top = height;
        int right = 0;
        int bottom = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(mPixels[y * mMaxSize + x]) >= minAlpha) {
                    left = Math.min(left, x);
                    right = Math.max(right, x + 1);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        return left < right ? new Rect(left, top, right, bottom) : new Rect();
    }
}
