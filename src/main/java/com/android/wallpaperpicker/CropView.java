package com.android.wallpaperpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.wallpaper.crop.CropLayoutListener;
import app.wallpaper.crop.CropScaler;
import app.wallpaper.settings.CropSettings;

/**
 * Shows a picture filling the view and lets the user drag it while the view is enabled; the part
 * on show is the crop (getCrop, in the full picture's pixels).
 */
public class CropView extends View {
    public CropSettings image;
    public CropScaler scaler;
    /** View pixels per picture pixel. */
    public float scale;
    /** The picture point shown at the view's centre. */
    public float centerX;
    public float centerY;
    private float lastX;
    private float lastY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture, fitted once the view has a size. */
    public void setImage(CropSettings image, CropScaler scaler) {
        this.image = image;
        this.scaler = scaler;
        if (getWidth() > 0 && getHeight() > 0) {
            d();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this));
        }
    }

    /** Fits the picture to the view: it covers the view, centred (or as the scaler says). */
    public void d() {
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF whole = new RectF(0, 0, image.imageWidth, image.imageHeight);
        float cover = Math.max(getWidth() / whole.width(), getHeight() / whole.height());
        scale = scaler == null ? cover
                : Math.max(cover, scaler.getScaleFor(new Point(getWidth(), getHeight()), whole));
        centerX = whole.centerX();
        centerY = whole.centerY();
        invalidate();
    }

    /** Shows the picture's left edge at the view's left edge. */
    public void moveToLeft() {
        if (scale > 0) {
            centerX = getWidth() / 2f / scale;
            invalidate();
        }
    }

    /** The part of the picture on show, in the full picture's pixels. */
    public RectF getCrop() {
        float halfWidth = getWidth() / 2f / scale;
        float halfHeight = getHeight() / 2f / scale;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || scale == 0 || !isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float halfWidth = getWidth() / 2f / scale;
            float halfHeight = getHeight() / 2f / scale;
            centerX = clamp(centerX - (event.getX() - lastX) / scale, halfWidth, image.imageWidth - halfWidth);
            centerY = clamp(centerY - (event.getY() - lastY) / scale, halfHeight, image.imageHeight - halfHeight);
            invalidate();
        }
        // A lifting finger is still in its event: the picture goes on from a finger that stays.
        int finger = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(finger);
        lastY = event.getY(finger);
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return min > max ? (min + max) / 2f : Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || scale == 0) {
            return;
        }
        float previewScale = image.imageWidth / (float) image.preview.getWidth();
        matrix.setScale(previewScale * scale, previewScale * scale);
        matrix.postTranslate(getWidth() / 2f - centerX * scale, getHeight() / 2f - centerY * scale);
        canvas.drawBitmap(image.preview, matrix, paint);
    }
}
