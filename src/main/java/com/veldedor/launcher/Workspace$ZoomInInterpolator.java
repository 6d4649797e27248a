/*
 * Zoom-in timing curve: the input first passes through Workspace$InverseZInterpolator, then
 * through a decelerate curve of factor 3, which is 1 - (1 - x)^6.
 */
package com.veldedor.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class Workspace$ZoomInInterpolator implements TimeInterpolator {
    private final Workspace$InverseZInterpolator inverseZInterpolator = new Workspace$InverseZInterpolator();
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(3.0f);

    public Workspace$ZoomInInterpolator() {}

    @Override
    public final float getInterpolation(float f) {
        return decelerate.getInterpolation(inverseZInterpolator.getInterpolation(f));
    }
}
