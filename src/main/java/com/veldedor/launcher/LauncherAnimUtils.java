/*
 * Builds the launcher's animators through static factories: an empty AnimatorSet, a float
 * ValueAnimator, and an ObjectAnimator that drives a view's property holders but is returned as a
 * plain ValueAnimator.
 */
package com.veldedor.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** The launcher's animators, made in one place. */
public final class LauncherAnimUtils {
    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ValueAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        // Being an ObjectAnimator, it writes each holder's property to the target view on every
        // frame.
        ValueAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, values);
        anim.setTarget(target);
        return anim;
    }
}
