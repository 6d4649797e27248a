/*
 * Interpolator that finds the pair of neighbouring samples around f and blends their outputs by
 * f's fractional position between them; inputs must be ascending and match outputs in length.
 */
package app.interpolation;

import android.view.animation.Interpolator;

public final class PiecewiseInterpolator implements Interpolator {
    public float[] inputs;
    public float[] outputs;

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        // Values at or beyond either end are clamped to 0 and 1 without reading outputs.
        if (f <= 0.0f) {
            return 0.0f;
        }
        if (f >= 1.0f) {
            return 1.0f;
        }
        float[] xs = this.inputs;
        int length = xs.length - 1;
        // i and length close in on the neighbours of f; with inputs {0, 0.5, 1} and f = 0.25 the
        // search ends at i = 0, length = 1, fraction 0.5.
        int i = 0;
        // binary search for the segment that contains f
        while (length - i > 1) {
            int i2 = (i + length) / 2;
            if (f < xs[i2]) {
                length = i2;
            } else {
                i = i2;
            }
        }
        float f2 = xs[length];
        float f3 = xs[i];
        float f4 = f2 - f3;
        float[] ys = this.outputs;
        // Equal neighbouring inputs would divide by zero, so the lower sample's output is
        // returned.
        if (f4 == 0.0f) {
            return ys[i];
        }
        float f5 = ys[i];
        return android.support.v4.media.a_2.w(ys[length], f5, (f - f3) / f4, f5);
    }
}
