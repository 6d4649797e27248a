/*
 * StateAnimation type that ViewStateAnimator adds for both the pressed and the focused state sets.
 */
package app.animation.state;

public final class PressedStateAnimation extends StateAnimation {
	public PressedStateAnimation(ViewStateAnimator stateHolder){
		super(stateHolder);
	}
}
