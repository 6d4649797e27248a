/*
 * Pinch listener for the workspace: it puts the workspace in touch state 6 while the pinch lasts,
 * stores the starting finger span, and at the end turns a span change above 200 pixels into a
 * two-finger gesture.
 */
package com.veldedor.launcher;

import android.view.ScaleGestureDetector;

final class Workspace$ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private float mPreSpan;

    final Workspace outer;

    public Workspace$ScaleListener(Workspace workspace) {
        this.outer = workspace;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Each scale step is accepted; only the start and end spans are used.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.outer.mTouchState = 6;
        this.mPreSpan = scaleGestureDetector.getCurrentSpan();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        this.outer.mTouchState = 0;
        // E.g. span 300 at start and 550 at end gives 250, so gesture 6 (fingers spread); 550 to
        // 300 gives gesture 5; a change of exactly 200 triggers nothing.
        float currentSpan = scaleGestureDetector.getCurrentSpan() - this.mPreSpan;
        if (currentSpan > 200.0f) {
            this.outer.handleTwoFingersGesture(6);
        } else if (-currentSpan > 200.0f) {
            this.outer.handleTwoFingersGesture(5);
        }
        super.onScaleEnd(scaleGestureDetector);
    }
}
