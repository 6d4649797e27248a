/*
 * Animation update listener that applies each animated float as both the hotseat page indicator
 * alpha and the workspace alpha with zero Y translation, and does nothing while the workspace is
 * null.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;

final class Launcher$63 implements ValueAnimator.AnimatorUpdateListener {
    final Launcher owner;

    public Launcher$63(Launcher launcher) {
        this.owner = launcher;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        Launcher launcher = owner;
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.setHotseatPageIndicatorAlpha(f);
            launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, f);
        }
    }
}
