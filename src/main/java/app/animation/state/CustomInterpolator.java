package app.animation.state;

import android.view.animation.Interpolator;

/**
 * Eases out: fast at the start, slowing to the end. A larger factor slows down sooner.
 */
public final class CustomInterpolator implements Interpolator {
    public static final float DEFAULT_FACTOR = 1.0f;
    public final float factor;

    public CustomInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0d - Math.pow(1.0f - input, 2.0f * factor));
    }
}
