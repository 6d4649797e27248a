/*
 * StateAnimation type that ViewStateAnimator adds for the empty state set.
 */
package app.animation.state;

public final class IdleStateAnimation extends StateAnimation {
	public IdleStateAnimation(ViewStateAnimator stateHolder){
		super(stateHolder);
	}
}
