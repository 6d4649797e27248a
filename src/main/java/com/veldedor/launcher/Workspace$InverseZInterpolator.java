package com.veldedor.launcher;

import android.animation.TimeInterpolator;

/**
 * The Z curve run backwards: slow at the start and fast at the end, the mirror of the zoom out's
 * curve (same focal length), so that zooming back in retraces it.
 */
final class Workspace$InverseZInterpolator implements TimeInterpolator {
    private final Workspace$ZInterpolator zInterpolator = new Workspace$ZInterpolator(0.13f);

    @Override
    public float getInterpolation(float input) {
        return 1.0f - zInterpolator.getInterpolation(1.0f - input);
    }
}
