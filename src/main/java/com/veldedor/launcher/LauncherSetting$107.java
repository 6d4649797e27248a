/*
 * Animator listener that restores a view after its animation, chosen by mode. Mode 0 resets the
 * view's scale to 1 when the animation is cancelled. Mode 1 hides the view when the animation
 * ends.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LauncherSetting$107 extends AnimatorListenerAdapter {
    public final int mode;
    final View view;

	public LauncherSetting$107(int i, View view2) {
		super();
		this.mode = i;
		this.view = view2;
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {
		switch (this.mode) {
		case 0:
			super.onAnimationCancel(animator);
			
    		View view = this.view;
    		// Resetting to 1 undoes any partial scale left by the cancelled animation.
    		view.setScaleX(1f);
    		view.setScaleY(1f);
			break;
		default:
			super.onAnimationCancel(animator);
			break;
		}
	}
	
    @Override
    public void onAnimationEnd(Animator animator) {
    	switch (this.mode) {
		case 1:
			// INVISIBLE hides the view but keeps its space in the layout.
			view.setVisibility(View.INVISIBLE);
			break;
		default:
			super.onAnimationEnd(animator);
			break;
		}
	}
}
