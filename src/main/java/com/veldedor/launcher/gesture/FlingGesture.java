/*
 * Every touch event goes into one velocity tracker, which starts over on each down (or on the
 * first event seen) and is read and recycled when the finger lifts or the gesture is cancelled; a
 * cancel only clears it.
 */
package com.veldedor.launcher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tells a fling from the touch events it is handed: when the finger lifts fast enough, the
 * listener gets the main direction (1 left, 2 right, 3 up, 4 down).
 */
public class FlingGesture {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    private FlingGesture$FlingListener mListener;
    private VelocityTracker mVelocityTracker;

    public void setListener(FlingGesture$FlingListener listener) {
        mListener = listener;
    }

    public void ForwardTouchEvent(MotionEvent event) {
        // Null also covers events that arrive after the last up, so moves without a down still get
        // a tracker.
        if (event.getAction() == MotionEvent.ACTION_DOWN || mVelocityTracker == null) {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
            }
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 1000 gives pixels per second, the units of the system's minimum fling speed.
            mVelocityTracker.computeCurrentVelocity(1000);
            float vx = mVelocityTracker.getXVelocity();
            float vy = mVelocityTracker.getYVelocity();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            if (action == MotionEvent.ACTION_CANCEL || mListener == null
                    || Math.max(Math.abs(vx), Math.abs(vy)) < ViewConfiguration.getMinimumFlingVelocity()) {
                return;
            }
            // Ties go vertical: vx = -300, vy = 300 reports DOWN.
            if (Math.abs(vx) > Math.abs(vy)) {
                mListener.OnFling(vx < 0 ? LEFT : RIGHT);
            } else {
                mListener.OnFling(vy < 0 ? UP : DOWN);
            }
        }
    }
}
