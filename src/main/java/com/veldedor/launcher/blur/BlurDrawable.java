package com.veldedor.launcher.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;

import app.blur.BlurWallpaperTask;
import blur.WallpaperChangeListener;

/**
 * A blurred picture (the blurred wallpaper) drawn behind a view at an opacity that the view's
 * animations change (setOpacity, 0 to 255). Made from a BlurWallpaperTask it shows the part of the
 * screen-sized blurred wallpaper under the view (positionY: the view's top on screen), shifted
 * left by the task's offset, with corners of the given radius, and redraws when the task has a
 * new picture or offset. darkTextMode says whether the picture is light enough for dark text;
 * onColorModeChange (the sidebar) is told when that changes.
 */
public class BlurDrawable extends Drawable implements WallpaperChangeListener {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    public BlurWallpaperTask provider;
    public float radius;
    public int kind;
    public int positionY;
    public boolean darkTextMode;
    public SidebarLayoutCustom onColorModeChange;
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private final Path clip = new Path();

    public BlurDrawable() {
    }

    public BlurDrawable(BlurWallpaperTask provider, float radius, int kind) {
        this.provider = provider;
        this.radius = radius;
        this.kind = kind;
        provider.listeners.add(this);
    }

    public void setOpacity(int opacity) {
        mPaint.setAlpha(Math.max(0, Math.min(255, opacity)));
    }

    /** The host view's top on screen. */
    public void setPositionY(int positionY) {
        this.positionY = positionY;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = mBitmap;
        if (provider != null) {
            bitmap = provider.blurBitmap != null ? provider.blurBitmap : provider.maskBitmap;
        }
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        dst.set(bounds);
        int save = canvas.save();
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(dst, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        if (provider != null) {
            int x = provider.offset;
            src.set(x, positionY, x + bounds.width(), positionY + bounds.height());
            canvas.drawBitmap(bitmap, src, dst, mPaint);
        } else {
            canvas.drawBitmap(bitmap, null, dst, mPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void onWallpaperChanged() {
        Bitmap bitmap = provider != null ? provider.blurBitmap : mBitmap;
        if (bitmap != null) {
            boolean dark = isLight(bitmap);
            if (dark != darkTextMode) {
                darkTextMode = dark;
                if (onColorModeChange != null) {
                    onColorModeChange.refresh(dark);
                }
            }
        }
        invalidateSelf();
    }

    /** The mean luminance of a coarse grid of the picture's pixels is above the middle. */
    private static boolean isLight(Bitmap bitmap) {
        long sum = 0;
        int count = 0;
        int stepX = Math.max(1, bitmap.getWidth() / 16);
        int stepY = Math.max(1, bitmap.getHeight() / 16);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int c = bitmap.getPixel(x, y);
                sum += (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
                count++;
            }
        }
        return count > 0 && sum / count > 128;
    }

    @Override
    public void onOffsetChanged(int offset) {
        invalidateSelf();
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
