/*
 * Routes animator callbacks by kind to a target whose type must match: kind 0 needs a
 * ViewStateAnimator, kind 2 a WallpaperSectionController, and for end any kind other than 0, 1 and
 * 2 a GuideSetDefaultView. A mismatch throws ClassCastException. Kind 0 shows its view on a
 * hardware layer while animating and hides it on a software layer at the end. Kind 2 drops the
 * controller's shrink animator on cancel or end, and kind 1 ignores end.
 */
package app.animation.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.android.wallpaper.model.WallpaperSectionController;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.veldedor.launcher.R;

public final class ConditionalAnimatorListener extends AnimatorListenerAdapter {

	public final Object target;
	public final int kind;

	public ConditionalAnimatorListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// A canceled animator also gets onAnimationEnd afterwards, so kind 0 only clears the flag
		// here and leaves hiding the view to the end callback.
		switch (kind) {
		case 0:
			((ViewStateAnimator) target).animating = false;
			break;
		case 2: {
			super.onAnimationCancel(animator);
			final WallpaperSectionController sectionController = (WallpaperSectionController) target;
			sectionController.shrinkAnimator = null;
			break;
		}
		default: {
			super.onAnimationCancel(animator);
		}
		}
	}

	@Override
	public final void onAnimationEnd(final Animator animator) {
		switch (kind) {
		case 0: {
			final ViewStateAnimator viewStateAnimator = (ViewStateAnimator) target;
			viewStateAnimator.animating = false;
			viewStateAnimator.view.setVisibility(View.GONE);
			viewStateAnimator.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			break;
		}
		case 1: {
			break;
		}
		case 2: {
			super.onAnimationEnd(animator);
			final WallpaperSectionController sectionController = (WallpaperSectionController) target;
			sectionController.shrinkAnimator = null;
			break;
		}
		default: {
			super.onAnimationEnd(animator);
			final GuideSetDefaultView setDefaultView = (GuideSetDefaultView) target;
			setDefaultView.contentView.setBackgroundResource(R.drawable.guide_page2_selector);
		}
		}
	}

	@Override
	public void onAnimationStart(final Animator animator) {
		switch (kind) {
		case 0: {
			final ViewStateAnimator viewStateAnimator = (ViewStateAnimator) target;
			viewStateAnimator.animating = true;
			viewStateAnimator.view.setVisibility(View.VISIBLE);
			viewStateAnimator.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			break;
		}
		default: {
			super.onAnimationStart(animator);
		}
		}
	}

}
