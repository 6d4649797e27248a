/*
 * Tracks a touch gesture made with two fingers. onTouchEvent masks each action and passes it to
 * the subclass's start handler or its in-progress handler, depending on mGestureInProgress.
 * Subclasses keep mPrevEvent set and call updateStateByEvent. That method keeps its own copy of
 * the event and records pressures and the vector from pointer 0 to pointer 1 for both the previous
 * and the current event. isSloppyGesture reports whether either pointer lies within the system
 * edge slop of the screen, and resetState recycles both held events.
 */
package com.veldedor.launcher.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector {

    protected final Context mContext;
    /**
     * Must be non-null before updateStateByEvent runs, which reads it without a check.
     */
    protected MotionEvent mPrevEvent;
    protected MotionEvent mCurrEvent;
    /**
     * Vector from pointer 0 to pointer 1 in the current event. The prev fields hold the same for
     * mPrevEvent, and all four keep old values when an event has fewer than two pointers.
     */
    protected float mCurrFingerDiffX;
    protected float mCurrFingerDiffY;
    protected float mPrevFingerDiffX;
    protected float mPrevFingerDiffY;
    protected float mCurrPressure;
    protected float mPrevPressure;
    protected boolean mGestureInProgress;

    /**
     * Edge slop scaled for this display's density, in pixels.
     */
    private final float mEdgeSlop;

    public abstract void handleInProgressEvent(MotionEvent event, int actionCode);

    public abstract void handleStartProgressEvent(MotionEvent event, int actionCode);

    public final boolean isSloppyGesture(MotionEvent event) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float hSlopEdge = dm.widthPixels - mEdgeSlop;
        float vSlopEdge = dm.heightPixels - mEdgeSlop;

        float x0 = event.getRawX();
        float y0 = event.getRawY();
        float dx1 = event.getRawX() - event.getX();
        float y1 = 0.0f;
        // Raw coordinates are read only for pointer 0, so pointer 1's screen position is its local
        // position plus pointer 0's offset from raw to local. With one pointer it stays at 0.
        float x1 = 1 < event.getPointerCount() ? event.getX(1) + dx1 : 0.0f;
        float y = event.getRawY() - event.getY();
        if (1 < event.getPointerCount()) y1 = event.getY(1) + y;

        // Example: a width of 1080 and a slop of 24 give hSlopEdge 1056, so an x0 of 10 or of 1070
        // is sloppy.
        boolean p0sloppy = x0 < mEdgeSlop || y0 < mEdgeSlop || x0 > hSlopEdge || y0 > vSlopEdge;

        boolean p1sloppy = x1 < mEdgeSlop || y1 < mEdgeSlop || x1 > hSlopEdge || y1 > vSlopEdge;

        // If either pointer is sloppy, the whole gesture counts as sloppy.
        if (p0sloppy && p1sloppy) return true;
        return p0sloppy ? true : p1sloppy;

    }

    public final void onTouchEvent(MotionEvent event) {
        // ACTION_MASK drops the pointer-index bits, so ACTION_POINTER_DOWN compares equal
        // whichever finger caused it.
        int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        if (!mGestureInProgress) handleStartProgressEvent(event, actionCode);
        else handleInProgressEvent(event, actionCode);
    }

    public TwoFingerGestureDetector(Context c) {
        super();
        mContext = c;
        mEdgeSlop = ViewConfiguration.get(c).getScaledEdgeSlop();
    }

    public void updateStateByEvent(MotionEvent ev) {
        final MotionEvent prev = mPrevEvent;
        final MotionEvent motionEvent = mCurrEvent;
        if (motionEvent != null) {
            // The old copy is recycled before a new one is obtained, because obtain copies ev,
            // which the caller may reuse after dispatch.
            motionEvent.recycle();
            mCurrEvent = null;
        }
        mCurrEvent = MotionEvent.obtain(ev);
        final long time = ev.getEventTime();
        final long prevTime = prev.getEventTime();
        mCurrPressure = ev.getPressure(ev.getActionIndex());
        mPrevPressure = prev.getPressure(prev.getActionIndex());
        // A single pointer leaves the finger-difference fields untouched.
        if (ev.getPointerCount() < 2) return;
        MotionEvent prev2 = mPrevEvent;
        final float px0 = prev2.getX(0);
        final float py0 = prev2.getY(0);
        final float px2 = prev2.getX(1);
        final float py2 = prev2.getY(1);
        // Example: previous pointers at (100,200) and (300,250) give a previous diff of (200,50).
        final float pvx = px2 - px0;
        mPrevFingerDiffX = pvx;
        final float pvy = py2 - py0;
        mPrevFingerDiffY = pvy;
        final float cx0 = ev.getX(0);
        final float cy0 = ev.getY(0);
        final float cx2 = ev.getX(1);
        final float cy2 = ev.getY(1);
        final float cvx = cx2 - cx0;
        mCurrFingerDiffX = cvx;
        final float cvy = cy2 - cy0;
        mCurrFingerDiffY = cvy;

    }

    /** Whether the two fingers started too near an edge to be trusted (the subclasses' start phase). */
    protected boolean mSloppyGesture;

    /** Lets go of both events and ends any gesture, before a new one or after one ends. */
    protected void resetState() {
        // Each event is nulled after recycling, so a second reset does not recycle it again.
        if (mPrevEvent != null) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        mSloppyGesture = false;
        mGestureInProgress = false;
    }
}
