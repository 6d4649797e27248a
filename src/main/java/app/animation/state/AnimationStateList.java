/*
 * Keeps the state animations built for one view, a weak reference to that view and the animation
 * marked current. Every added animation reports its end to one shared ClearOnEndListener, which
 * clears current.
 */
package app.animation.state;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AnimationStateList {
	
	public final ArrayList<AnimationEntry> entries = new ArrayList<AnimationEntry>();
	public final ClearOnEndListener clearListener;
	public WeakReference<View> viewRef;
	public Animation current = null;
	
	public AnimationStateList(){
		this.clearListener = new ClearOnEndListener(this);
	}
	
	void setView(View view){
		this.viewRef = new WeakReference<View>(view);
	}
	
	View getView(){
		if (this.viewRef == null) {
			return null;
		}
		return this.viewRef.get();
	}
	
	/**
	 * Clears the view's animation only if it is one of this list's entries, so an animation set by
	 * other code is left running.
	 */
	void clear(View view){
		for (int i = 0; i < entries.size(); ++i) {
			Animation animation = this.entries.get(i).animation;
			if (view.getAnimation() != animation) continue;
			view.clearAnimation();
		}
	   this.current = null;
	}
	
	public final void addAnimation(int[] stateSet, StateAnimation animation){
		AnimationEntry entry = new AnimationEntry(animation);
		animation.setAnimationListener(this.clearListener);
		this.entries.add(entry);
	}
	
}
