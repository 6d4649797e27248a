/*
 * Quintic ease-out for page scrolls, f(t) = (t-1)^5 + 1, which gives f(0) = 0, f(0.5) ≈ 0.969 and
 * f(1) = 1.
 */
package com.veldedor.launcher;

import android.view.animation.Interpolator;

final class PagedView$ScrollInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return ((((t * t) * t) * t) * t) + 1;
    }

    public PagedView$ScrollInterpolator() {}

}
