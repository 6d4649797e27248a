/*
 * Animation update listener that applies the animated float as a saturation value to two views
 * through Launcher.setViewSaturation. Branch 0 uses the value as is, and any other branch uses one
 * minus it, so the same 0-to-1 animator can drive saturation in either direction.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class Launcher$71 implements ValueAnimator.AnimatorUpdateListener {
    public final int branch;
    final Launcher owner;
    final View fromView;
    final View toView;

    public Launcher$71(Launcher launcher, ViewGroup fromView, ViewGroup toView, int branch) {
        this.branch = branch;
        this.owner = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float veldedor$saturation;
        switch (branch) {
            case 0:
                // Branch 0 rejects a null animator with a RuntimeException before it reads the
                // value.
                if (animation == null) {
                    throw new RuntimeException("animation is null");
                }

                veldedor$saturation = ((Float) animation.getAnimatedValue()).floatValue();
                Launcher.setViewSaturation(owner, this.fromView, veldedor$saturation);
                Launcher.setViewSaturation(owner, (AppsCustomizeTabHost) this.toView, veldedor$saturation);
                break;
            default:
                // Inverted value: an animated 0.25 gives a saturation of 0.75, and an animated 1
                // gives 0.
                veldedor$saturation = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
                Launcher.setViewSaturation(owner, this.fromView, veldedor$saturation);
                Launcher.setViewSaturation(owner, this.toView, veldedor$saturation);
                break;
        }
    }
}
