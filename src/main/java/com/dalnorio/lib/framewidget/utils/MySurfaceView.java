package com.dalnorio.lib.framewidget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gesture.SurfaceGestureListener;

/**
 * The photo under a frame's crop mask: it draws photoBitmap through photoMatrix, which the
 * fingers move and zoom through gestureListener. Once loaded, the photo covers the crop area
 * (cropWidth x cropHeight, or the view when none is set) and sits in the middle of the view.
 */
public class MySurfaceView extends View {
    public Bitmap photoBitmap;
    public int cropWidth;
    public int cropHeight;
    /** Degrees the photo is turned when it is loaded. */
    public int transformValue;
    public SurfaceGestureListener gestureListener = new SurfaceGestureListener();
    public final Matrix photoMatrix = new Matrix();
    /** A photo loaded before the view had its size is fitted again once the size is known. */
    private boolean fitOnLayout;

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fits a newly loaded photo to the crop area, centred. */
    public void onPhotoLoaded() {
        fitOnLayout = getWidth() == 0 || getHeight() == 0;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int areaWidth = cropWidth > 0 ? cropWidth : width;
        int areaHeight = cropHeight > 0 ? cropHeight : height;
        boolean quarterTurn = transformValue % 180 != 0;
        int turnedWidth = quarterTurn ? photoBitmap.getHeight() : photoBitmap.getWidth();
        int turnedHeight = quarterTurn ? photoBitmap.getWidth() : photoBitmap.getHeight();
        float scale = Math.max((float) areaWidth / turnedWidth, (float) areaHeight / turnedHeight);
        photoMatrix.reset();
        photoMatrix.postRotate(transformValue, photoBitmap.getWidth() / 2f, photoBitmap.getHeight() / 2f);
        photoMatrix.postScale(scale, scale);
        photoMatrix.postTranslate((width - photoBitmap.getWidth() * scale) / 2f, (height - photoBitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fitOnLayout) {
            onPhotoLoaded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListener != null && photoBitmap != null) {
            return gestureListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            canvas.drawBitmap(photoBitmap, photoMatrix, null);
        }
    }
}
