/*
 * Zoom-out timing curve: the input passes through a ZInterpolator with focal length 0.13, then a
 * decelerate curve of factor 0.75, which is 1 - (1 - x)^1.5.
 */
package com.veldedor.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class Workspace$ZoomOutInterpolator implements TimeInterpolator {
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(0.75f);

    private final Workspace$ZInterpolator zInterpolator = new Workspace$ZInterpolator(0.13f);

    public Workspace$ZoomOutInterpolator() {}

    @Override
    public final float getInterpolation(float f) {
        return decelerate.getInterpolation(zInterpolator.getInterpolation(f));
    }
}
