package anim;

import android.view.animation.Interpolator;

/**
 * A value over time set by keyframes evenly spread from 0 to 1: with n values there are n - 1
 * segments, each eased by its own interpolator (linear where none is set).
 */
public final class KeyframeTransform {
    public final float[] values;
    public final Interpolator[] interpolators;

    public KeyframeTransform(float... values) {
        this.values = values;
        this.interpolators = new Interpolator[Math.max(0, values.length - 1)];
    }

    /** Eases segment index (0 is the first) with interpolator. */
    public void setInterpolator(Interpolator interpolator, int index) {
        if (index >= 0 && index < interpolators.length) {
            interpolators[index] = interpolator;
        }
    }

    /** The value at fraction (0 to 1) of the time. */
    public float getValue(float fraction) {
        if (values.length == 0) {
            return 0.0F;
        }
        if (values.length == 1 || fraction <= 0.0F) {
            return values[0];
        }
        if (fraction >= 1.0F) {
            return values[values.length - 1];
        }
        float position = fraction * interpolators.length;
        int segment = Math.min((int) position, interpolators.length - 1);
        float local = position - segment;
        if (interpolators[segment] != null) {
            local = interpolators[segment].getInterpolation(local);
        }
        return values[segment] + (values[segment + 1] - values[segment]) * local;
    }
}
