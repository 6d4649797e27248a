/*
 * Animation listener that hides the given view once an animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.veldedor.launcher;

import android.view.View;
import android.view.animation.Animation;

final class Folder$23 implements Animation.AnimationListener {
    final View val$smallView;

    public Folder$23(View view) {
        this.val$smallView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the view but keeps its layout space, unlike GONE.
        this.val$smallView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
