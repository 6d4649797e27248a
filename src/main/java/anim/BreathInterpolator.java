package anim;

import android.view.animation.Interpolator;

/**
 * One breath over a period: the glow swells to full at peakAt (a share of the period) and fades
 * again by its end. depth is how far it fades: 1 goes to dark, 0.6 keeps 40 % at the low point.
 */
public final class BreathInterpolator implements Interpolator {
    public final float peakAt;
    public final float depth;

    public BreathInterpolator(float peakAt, float depth) {
        this.peakAt = peakAt;
        this.depth = depth;
    }

    @Override
    public float getInterpolation(float input) {
        float t = Math.max(0.0F, Math.min(1.0F, input));
        // Rising half of a sine up to peakAt, falling half after it.
        float phase = t < peakAt ? (peakAt <= 0.0F ? 1.0F : t / peakAt * 0.5F)
                : (peakAt >= 1.0F ? 0.5F : 0.5F + (t - peakAt) / (1.0F - peakAt) * 0.5F);
        float swell = (float) Math.sin(Math.PI * phase);
        return 1.0F - depth + depth * swell;
    }
}
