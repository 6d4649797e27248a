/*
 * When the second finger lands, it records the angle of the line between the fingers; each later
 * move compares the current angle with it, and once the turn passes BEGIN_DEGREES it sets
 * mGestureInProgress and calls onRotateBegin. onRotateEnd is called only from
 * handleInProgressEvent.
 */
package com.veldedor.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two fingers turning about each other. The listener hears when the turn begins (the line between
 * the fingers has turned by more than a few degrees) and when a finger lifts.
 */
public class RotateGestureDetector extends TwoFingerGestureDetector {
    /**
     * Compared against the shorter way round from the start angle.
     */
    private static final float BEGIN_DEGREES = 5f;

    /** Told when a turn begins and ends (com.bumptech.glide.e_2). */
    public interface OnRotateGestureListener {
        void onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener mListener;
    private float mStartAngle;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void handleStartProgressEvent(MotionEvent event, int actionCode) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                mPrevEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);
                // Kept fixed until the next pointer down, so the turn is measured from where the
                // second finger landed.
                mStartAngle = angle(mCurrFingerDiffX, mCurrFingerDiffY);
                mSloppyGesture = isSloppyGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // No reference event means no pointer down since the last reset, and one finger
                // gives no line to measure.
                if (mPrevEvent == null || event.getPointerCount() < 2) {
                    break;
                }
                // A start flagged sloppy is checked again on each move and is measured only once
                // it is no longer sloppy.
                if (mSloppyGesture) {
                    mSloppyGesture = isSloppyGesture(event);
                    if (mSloppyGesture) {
                        break;
                    }
                }
                updateStateByEvent(event);
                // atan2 gives -180 to 180, so a small turn can give a large raw difference: start
                // 175, now -178 gives 353, and 360 - 353 = 7 > 5, so the turn begins.
                float turned = Math.abs(angle(mCurrFingerDiffX, mCurrFingerDiffY) - mStartAngle) % 360f;
                if (Math.min(turned, 360f - turned) > BEGIN_DEGREES) {
                    mGestureInProgress = true;
                    mListener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift before the turn begins resets without calling onRotateEnd.
                resetState();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleInProgressEvent(MotionEvent event, int actionCode) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onRotateEnd(this);
                resetState();
                break;
            default:
                break;
        }
    }

    /**
     * Degrees of (dx, dy) from the positive x axis, from -180 to 180.
     */
    private static float angle(float dx, float dy) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
