/*
 * Resets its list's current animation when that animation ends. An end event from any other
 * animation leaves current alone, so a newer current animation is not lost.
 */
package app.animation.state;

import android.view.animation.Animation;

public final class ClearOnEndListener implements Animation.AnimationListener {
	
	public final AnimationStateList list;

	public ClearOnEndListener(AnimationStateList list){
		this.list = list;
	}

	@Override
	public final void onAnimationEnd(Animation animation){
		if (this.list.current == animation)
			this.list.current = null;
	}

	@Override
	public final void onAnimationRepeat(Animation animation){
	}

	@Override
	public final void onAnimationStart(Animation animation){
	}
}
