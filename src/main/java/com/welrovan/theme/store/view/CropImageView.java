package com.welrovan.theme.store.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The store cropper's image view (WallpaperCropperActivity.cropImageView): showPicture(bitmap)
 * shows the picture, setFrameShape(width, height) sets the crop frame's shape (one or two screens wide, as the
 * cropper's ratio buttons pick), dragging moves the picture under the frame, and getCroppedBitmap() cuts out
 * the part inside the frame in the picture's own pixels.
 */
public class CropImageView extends View {
    public Bitmap bitmap;
    /** The crop frame's shape; 0 until setFrameShape() is called, then the frame fills the view. */
    public int aspectWidth;
    public int aspectHeight;
    /** The frame, in view pixels. */
    public final RectF frame = new RectF();
    /** View pixels per picture pixel. */
    public float scale;
    /** The picture point shown at the frame's centre. */
    public float centerX;
    public float centerY;
    private float lastX;
    private float lastY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shade = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(0x99, 0, 0, 0));
    }

    /** The part of the picture inside the frame; null while no picture is shown. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || scale == 0) {
            return null;
        }
        float halfWidth = frame.width() / 2f / scale;
        float halfHeight = frame.height() / 2f / scale;
        int left = Math.max(0, Math.round(centerX - halfWidth));
        int top = Math.max(0, Math.round(centerY - halfHeight));
        int width = Math.min(bitmap.getWidth() - left, Math.round(halfWidth * 2));
        int height = Math.min(bitmap.getHeight() - top, Math.round(halfHeight * 2));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    /** Sets the frame's shape to width:height and fits the picture to it again. */
    public void setFrameShape(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
        fit();
    }

    /** Shows the picture, covering the frame, centred. */
    public void showPicture(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** The largest frame of the chosen shape centred in the view; the picture covers it. */
    private void fit() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        frame.set(0, 0, viewWidth, viewHeight);
        if (aspectWidth > 0 && aspectHeight > 0) {
            float frameWidth = Math.min(viewWidth, viewHeight * (float) aspectWidth / aspectHeight);
            float frameHeight = frameWidth * aspectHeight / aspectWidth;
            frame.set((viewWidth - frameWidth) / 2f, (viewHeight - frameHeight) / 2f,
                    (viewWidth + frameWidth) / 2f, (viewHeight + frameHeight) / 2f);
        }
        if (bitmap != null) {
            scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            centerX = bitmap.getWidth() / 2f;
            centerY = bitmap.getHeight() / 2f;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float halfWidth = frame.width() / 2f / scale;
            float halfHeight = frame.height() / 2f / scale;
            centerX = clamp(centerX - (event.getX() - lastX) / scale, halfWidth, bitmap.getWidth() - halfWidth);
            centerY = clamp(centerY - (event.getY() - lastY) / scale, halfHeight, bitmap.getHeight() - halfHeight);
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
        if (bitmap == null || scale == 0) {
            return;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - centerX * scale, frame.centerY() - centerY * scale);
        canvas.drawBitmap(bitmap, matrix, paint);
        // The picture outside the frame is shaded, so the frame shows what will be kept.
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
    }
}
