/*
 * Time interpolator that maps 0 to 0 and 1 to 1 through a curve set by focalLength. E.g.
 * focalLength 0.13 at input 0.5 gives 0.794 / 0.885, about 0.90.
 */
package com.veldedor.launcher;

import android.animation.TimeInterpolator;

final class Workspace$ZInterpolator implements TimeInterpolator {
    private final float focalLength;

    public Workspace$ZInterpolator(float f) {
        this.focalLength = f;
    }

    @Override
    public final float getInterpolation(float f) {
        float f2 = this.focalLength;
        return (1.0f - (f2 / (f + f2))) / (1.0f - (f2 / (f2 + 1.0f)));
    }
}
