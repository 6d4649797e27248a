package com.veldedor.ripple.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ripple.OnCompleteListener;

/**
 * A layout that answers a touch with a ripple: a translucent circle grows from the touch point
 * over the whole layout, redrawn frame by frame, and when it has covered the layout the completion
 * listener runs (the buttons act on completion, not on touch down).
 */
public class RippleView extends RelativeLayout {
    public static final long DURATION = 250L;
    private static final long FRAME = 10L;

    public OnCompleteListener onCompleteListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private long startTime = -1L;
    /** Tells a tap (lifted within the touch slop) from a finger slid off before it lifts. */
    private final GestureDetector tapDetector;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(Color.argb(60, 0, 0, 0));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
        tapDetector.setOnDoubleTapListener(null);
        tapDetector.setIsLongpressEnabled(false);
    }

    /** Starts a ripple from the event's point. */
    public void a(MotionEvent event) {
        centerX = event.getX();
        centerY = event.getY();
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Hands the touch on as a click, or as a long click when isLongClick. */
    public void c(Boolean isLongClick) {
        if (Boolean.TRUE.equals(isLongClick)) {
            performLongClick();
        } else {
            performClick();
        }
    }

    public boolean isRippling() {
        return startTime >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && !isRippling()) {
            a(event);
            c(Boolean.FALSE);
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (startTime < 0) {
            return;
        }
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
        float radius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX),
                Math.max(centerY, getHeight() - centerY)) * progress;
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (progress < 1f) {
            postInvalidateDelayed(FRAME);
        } else {
            startTime = -1L;
            onRippleComplete();
            postInvalidate();
        }
    }

    /** The ripple has covered the layout: the listeners run. */
    protected void onRippleComplete() {
        if (onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
    }
}
