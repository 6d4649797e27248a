/*
 * Sets up three state animations (pressed, focused, idle) for one view and registers them in an
 * AnimationStateList bound to that view. All three share one interpolator and the platform's short
 * animation time. The public animating flag is written by ConditionalAnimatorListener for kind 0.
 */
package app.animation.state;

import android.view.View;

public final class ViewStateAnimator {
	
	public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
	public static final int[] FOCUSED_STATE = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};
	public static final int[] EMPTY_STATE = new int[]{};
	
	public final View view;
	public final AnimationStateList animations;
	public boolean animating;
	public final int duration;
	
	public ViewStateAnimator(View target){
		this.view = target;
		this.duration = target.getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.animations = new AnimationStateList();
		// A freshly built list has no view yet, so getView returns null and the block below only
		// binds target. The clear path runs only if a view was already bound.
		View currentView = this.animations.getView();
		if (currentView != target){
			if (currentView != null){
				this.animations.clear(currentView);
				this.animations.setView(null);
			}
			this.animations.setView(target);
		}
		PressedStateAnimation pressedAnimation = new PressedStateAnimation(this);
		pressedAnimation.setInterpolator(AnimationInterpolators.interpolator);
		pressedAnimation.setDuration(duration);
		this.animations.addAnimation(PRESSED_STATE, pressedAnimation);
		PressedStateAnimation focusedAnimation = new PressedStateAnimation(this);
		focusedAnimation.setInterpolator(AnimationInterpolators.interpolator);
		focusedAnimation.setDuration(duration);
		this.animations.addAnimation(FOCUSED_STATE , focusedAnimation);
		IdleStateAnimation idleAnimation = new IdleStateAnimation(this);
		idleAnimation.setInterpolator(AnimationInterpolators.interpolator);
		idleAnimation.setDuration(duration);
		this.animations.addAnimation(EMPTY_STATE, idleAnimation);
	}
	
}
