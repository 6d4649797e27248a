package com.veldedor.launcher;

import android.animation.ValueAnimator;

/**
 * An update listener for an animator running from 0 to 1: it hands on the weights of the value
 * the animation starts from and of the value it goes to, which add up to 1.
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float newFraction = (Float) animation.getAnimatedValue();
        onAnimationUpdate(1f - newFraction, newFraction);
    }

    abstract void onAnimationUpdate(float currentFraction, float newFraction);
}
