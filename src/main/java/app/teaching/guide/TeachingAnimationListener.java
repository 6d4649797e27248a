/*
 * When a teaching animation ends while the teaching view is shown, hides the hand, icon and cursor
 * views and moves the workspace into overview mode. It then schedules a DelayedTask on the
 * workspace two seconds later. Start and repeat do nothing.
 */
package app.teaching.guide;

import app.dispatch.DelayedTask;

import android.view.View;
import android.view.animation.Animation;

import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.Workspace;

public final class TeachingAnimationListener implements Animation.AnimationListener {

	public final TeachingView view;

	public TeachingAnimationListener(TeachingView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(final Animation ani) {
		// If teaching was dismissed in the meantime, nothing changes.
		if (Launcher.isShowTeachingView) {
			if (view.handView != null) {
				view.handView.setVisibility(View.GONE);
			}
			if (view.iconView != null) {
				view.iconView.setVisibility(View.GONE);
			}
			if (view.cursorView != null) {
				view.cursorView.setVisibility(View.GONE);
			}
			final Workspace workspace = view.launcher.mWorkspace;
			if (workspace != null) {
				workspace.enterOverviewMode(true);
				view.postDelayed(new DelayedTask(workspace, 6), 2000L);
			}
		}
	}

	@Override
	public void onAnimationRepeat(final Animation ani) {
	}

	@Override
	public void onAnimationStart(final Animation ani) {
	}

}
