package app.animation.state;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Base for the per-state animations; holds the owning animator so the subclasses share its view
 * and flags.
 */
public abstract class StateAnimation extends Animation {
	public final ViewStateAnimator stateHolder;

	public StateAnimation(ViewStateAnimator stateHolder){
		this.stateHolder = stateHolder;
	}

	// Always ends in a NullPointerException.
	@Override
	public final void applyTransformation(float interpolatedTime, Transformation transformation){
		this.stateHolder.getClass();
		throw null;
	}

	// Always ends in a NullPointerException after the reset.
	@Override
	public final void reset(){
		// The base reset runs before the throw, so the animation's own state is already reset when
		// the exception leaves.
		super.reset();
		this.stateHolder.getClass();
		throw null;
	}
}
