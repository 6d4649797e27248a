/*
 * Wraps one state animation so AnimationStateList can hold it in its entry list.
 */
package app.animation.state;

import android.view.animation.Animation;

public final class AnimationEntry {
	
	public final Animation animation;

	public AnimationEntry(StateAnimation animation){
		this.animation = animation;
	}
	
}
