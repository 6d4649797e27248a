package com.welrovan.theme.store;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.store.ui.ImageGestureListener;
import app.store.ui.ImageScaleListener;
import ui.TransformListener;

/**
 * The set-wallpaper preview: shows the picture at the view's height, so that a picture wider than
 * the screen runs off to the right, and moves it sideways as scrollFraction goes from 0 (left edge
 * shown) to 1 (right edge shown); pinches scale it (ImageScaleListener), sideways flings scroll it (ImageGestureListener).
 */
public class TransformSetImageView extends AppCompatImageView {
    /** Animates scrollFraction (ImageGestureListener's flings). */
    public static final Property<TransformSetImageView, Float> SCROLL_FRACTION =
            new Property<TransformSetImageView, Float>(Float.class, "scrollFraction") {
                @Override
                public Float get(TransformSetImageView view) {
                    return view.scrollFraction;
                }

                @Override
                public void set(TransformSetImageView view, Float value) {
                    view.setScrollFraction(value);
                }
            };

    public final Matrix transformMatrix = new Matrix();
    /** The furthest left the picture may move: the view's width less the shown picture's width. */
    public float minTranslateX;
    public float scrollFraction;
    /** The running fling, cancelled when the next starts. */
    public Animator flingAnimator;
    public TransformListener transformListener;
    public final ScaleGestureDetector scaleDetector;
    /** A sideways fling scrolls the picture (ImageGestureListener). */
    public final GestureDetector flingDetector;

    public TransformSetImageView(Context context) {
        this(context, null);
    }

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
        flingDetector = new GestureDetector(context, new ImageGestureListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Scales the picture to the view's height and shows the part scrollFraction says. */
    private void fit() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.max(getHeight() / (float) height, getWidth() / (float) width);
        minTranslateX = Math.min(0f, getWidth() - width * scale);
        transformMatrix.setScale(scale, scale);
        // A picture narrower than the view shows its middle, the part that is set (SetWallpaperTask).
        transformMatrix.postTranslate(scrollFraction * minTranslateX, (getHeight() - height * scale) / 2f);
        setImageMatrix(transformMatrix);
    }

    /** A picture moved by a drag (ImageGestureListener.onScroll) is where the next fling starts from. */
    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        if (minTranslateX < 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            scrollFraction = values[Matrix.MTRANS_X] / minTranslateX;
        }
    }

    /** Moves the picture sideways to the given share of its extra width (0 to 1). */
    public void setScrollFraction(float fraction) {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        scrollFraction = Math.max(0f, Math.min(1f, fraction));
        transformMatrix.postTranslate(scrollFraction * minTranslateX - values[Matrix.MTRANS_X], 0);
        setImageMatrix(transformMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        flingDetector.onTouchEvent(event);
        return true;
    }
}
