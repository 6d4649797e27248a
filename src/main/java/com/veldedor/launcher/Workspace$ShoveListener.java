/*
 * Two-finger vertical shove listener for the workspace: it sets touch state 6 during the shove,
 * stores the previous average Y at the start, and at the end maps a move of more than 200 pixels
 * down the screen to gesture 11 and one of more than 200 up the screen to gesture 10.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.gesture.ShoveGestureDetector;

final class Workspace$ShoveListener extends com.bumptech.glide.f {
    private float mPrePixels;

    final Workspace outer;

    public Workspace$ShoveListener(Workspace workspace) {
        this.outer = workspace;
    }

    @Override
    public final void onShoveBegin(ShoveGestureDetector shoveGestureDetector) {
        this.outer.mTouchState = 6;
        this.mPrePixels = shoveGestureDetector.getPrevAverageY();
    }

    @Override
    public final void onShoveEnd(ShoveGestureDetector shoveGestureDetector) {
        this.outer.mTouchState = 0;
        float currAverageY = shoveGestureDetector.getCurrAverageY() - this.mPrePixels;
        if (currAverageY > 200.0f) {
            this.outer.handleTwoFingersGesture(11);
        } else if (currAverageY < -200.0f) {
            this.outer.handleTwoFingersGesture(10);
        }
    }
}
