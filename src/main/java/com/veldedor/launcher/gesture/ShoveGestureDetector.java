package com.veldedor.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two fingers side by side moving up or down together (a shove). The listener hears when it
 * begins and when a finger lifts; the average height of the two fingers before the begin and at
 * the end tells how far they went (Workspace$ShoveListener turns that into a gesture).
 */
public class ShoveGestureDetector extends TwoFingerGestureDetector {

    /** Told when a shove begins and ends (com.bumptech.glide.f). */
    public interface OnShoveGestureListener {
        void onShoveBegin(ShoveGestureDetector detector);

        void onShoveEnd(ShoveGestureDetector detector);
    }

    private final OnShoveGestureListener mListener;
    private float mPrevAverageY;
    private float mCurrAverageY;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        super(context);
        mListener = listener;
    }

    public float getPrevAverageY() {
        return mPrevAverageY;
    }

    public float getCurrAverageY() {
        return mCurrAverageY;
    }

    @Override
    public void handleStartProgressEvent(MotionEvent event, int actionCode) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                mPrevEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);
                mSloppyGesture = isSloppyGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPrevEvent == null || event.getPointerCount() < 2) {
                    break;
                }
                if (mSloppyGesture) {
                    mSloppyGesture = isSloppyGesture(event);
                    if (mSloppyGesture) {
                        break;
                    }
                }
                updateStateByEvent(event);
                // Side by side: the line between the fingers lies closer to level than upright.
                if (Math.abs(mCurrFingerDiffY) < Math.abs(mCurrFingerDiffX) && mCurrAverageY != mPrevAverageY) {
                    mGestureInProgress = true;
                    mListener.onShoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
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
                updateStateByEvent(event);
                mListener.onShoveEnd(this);
                resetState();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateStateByEvent(MotionEvent ev) {
        if (mPrevEvent == null) {
            mPrevEvent = MotionEvent.obtain(ev);
        }
        super.updateStateByEvent(ev);
        // The height before a shove is kept from its start; only the current one follows the fingers.
        if (ev.getPointerCount() >= 2 && mPrevEvent.getPointerCount() >= 2) {
            if (!mGestureInProgress) {
                mPrevAverageY = (mPrevEvent.getY(0) + mPrevEvent.getY(1)) / 2f;
            }
            mCurrAverageY = (ev.getY(0) + ev.getY(1)) / 2f;
        }
    }
}
