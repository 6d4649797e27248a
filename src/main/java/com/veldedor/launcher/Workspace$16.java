/*
 * Animator listener that shows the hotseat when an animation starts and, only when the target
 * state is overview, hides it again when the animation ends.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Workspace$16 extends AnimatorListenerAdapter {
    final boolean stateIsOverview;
    final View hotseat;

    public Workspace$16(boolean stateIsOverview, Hotseat hotseat) {
        this.stateIsOverview = stateIsOverview;
        this.hotseat = hotseat;
    }

    @Override // android.animation.AnimatorListenerAdapter,
              // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Outside overview nothing happens at the end, so the hotseat stays visible.
        if (this.stateIsOverview) {
            this.hotseat.setVisibility(View.INVISIBLE);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter,
              // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Every start makes the hotseat visible, which undoes a hide left by an earlier overview
        // animation.
        this.hotseat.setVisibility(View.VISIBLE);
    }
}
