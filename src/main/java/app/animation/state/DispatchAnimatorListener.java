/*
 * Dispatches animator callbacks by kind, casting target to the type that kind expects: 0 a
 * ViewStateAnimator, 2 a NotificationCenterView, 3 a GuideSetDefaultView, and any other kind
 * except 1 a TransformSetImageView. Kind 1 ignores end and cancel.
 */
package app.animation.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.theme.store.TransformSetImageView;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.veldedor.launcher.R;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.notificationtoolbar.OverlayService;

public final class DispatchAnimatorListener extends AnimatorListenerAdapter {
	
	public final int kind;
	public final Object target;
	
	public DispatchAnimatorListener(Object target, int kind){
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	final public void onAnimationEnd(Animator animator) {
		switch (kind) {
		// Unlike ConditionalAnimatorListener, kind 0 here never touches the animating flag and
		// leaves the view visible at the end, only dropping it back to a software layer.
		case 0: {
			super.onAnimationEnd(animator);
			((ViewStateAnimator) target).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			break;
		}
		case 1: {
			break;
		}
		case 2: {
			super.onAnimationEnd(animator);
			final NotificationCenterView notificationCenterView = (NotificationCenterView) target;
			// INVISIBLE hides the panel but keeps its layout space, unlike GONE.
			notificationCenterView.setVisibility(View.INVISIBLE);
			final OverlayService overlayService = OverlayService.instance;
			if (overlayService != null)
				try {
					// Always throws; the failure is swallowed below.
					overlayService.getClass();
					throw null;
				} catch (final Exception e) {
				}
			break;
		}
		case 3: {
			((GuideSetDefaultView) target).backgroundView.setBackgroundResource(R.drawable.guide_page1_selector);
			break;
		}
		// Clears the view's flingAnimator reference once the animation ends.
		default: {
			((TransformSetImageView) target).flingAnimator = null;
		}
		}
	}

	@Override
	public void onAnimationStart(final Animator animator) {
		switch (kind) {
		case 0: {
			final ViewStateAnimator viewStateAnimator = (ViewStateAnimator) target;
			viewStateAnimator.view.setVisibility(View.VISIBLE);
			viewStateAnimator.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			break;
		}
		default: {
			super.onAnimationStart(animator);
		}
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		switch (kind) {
		case 1 : {
			break;
		}
		default : {
			super.onAnimationCancel(animator);
		}
		}
	}

}
