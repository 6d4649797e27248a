/*
 * An animator listener whose start and end handlers only call the base adapter's empty methods, so
 * attaching it changes nothing.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Folder$17 extends AnimatorListenerAdapter {
	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
	}

	public Folder$17() {}
}
