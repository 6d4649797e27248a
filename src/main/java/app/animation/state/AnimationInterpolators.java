/*
 * Builds one shared CustomInterpolator with its default factor when the class loads;
 * ViewStateAnimator sets it on each of its animations.
 */
package app.animation.state;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationInterpolators {
	public static final CustomInterpolator interpolator;

	static {
		new LinearInterpolator();
		interpolator = new CustomInterpolator(CustomInterpolator.DEFAULT_FACTOR);
		new DecelerateInterpolator();
	}
}
