/*
 * Holds one shared OvershootInterpolator with default settings, built once when the class is first
 * loaded. Animations read it through the static field and reuse that single instance.
 */
package animation2;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import android.view.animation.OvershootInterpolator;

/**
 * 插值器集合
 *
 */
public abstract class Interpolators {

    public static final OvershootInterpolator sOvershootAbstractInterpolator;

    static {
        new LinearInterpolator();
        new DecelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        sOvershootAbstractInterpolator = new OvershootInterpolator();
    }
}
