/*
 * Runs one of two teaching steps chosen by msg. Any msg but 0 plays the swipe-up hint: it shows
 * the hand and pointer, animates both upward for two seconds, posts 40 timed runnables, and
 * schedules a msg-0 instance two seconds later. Msg 0 then hides them, opens SearchActivity and
 * posts the searchTask that the earlier step stored. Both steps do nothing once
 * Launcher.isShowTeachingView is false.
 */
package app.teaching.guide;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.billingclient.api.k0_2;
import com.example.search.SearchActivity;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LogDecelerateInterpolator;

public final class TeachingHighlightTask implements Runnable {
	
	public final int msg;

	public final TeachingView view;

	public TeachingHighlightTask(TeachingView view, int msg) {
		this.msg  = msg;
		this.view = view;
	}

	@Override
	public void run() {
		switch (msg) {

		case 0: {
			if (Launcher.isShowTeachingView) {
				view.pointerView.setVisibility(View.GONE);
				view.handView.setVisibility(View.GONE);
				view.launcher.setRecentAppsToSearchPage();
				SearchActivity.prepare(view.launcher, false, false);
				final Intent intent = new Intent(view.launcher, SearchActivity.class);
				intent.putExtra("GUIDE_TO_SHOW_SEARCH", true);
				view.launcher.startActivity(intent);
				view.postDelayed(view.searchTask, 2000);
			}
			break;
		}
		default: {
			if (!Launcher.isShowTeachingView)
				break;
			view.hintView.setVisibility(View.GONE);
			view.pointerView.setVisibility(View.VISIBLE);
			view.handView.setVisibility(View.VISIBLE);
			final DisplayMetrics metrics = new DisplayMetrics();
			view.windowManager.getDefaultDisplay().getMetrics(metrics);
			final int heightPixels = metrics.heightPixels;
			view.handView.setTranslationX(20.0F * metrics.density);
			view.handView.setTranslationY(80.0F * metrics.density);
			view.pointerView.setTranslationX(20.0F * metrics.density);
			view.pointerView.setTranslationY(80.0F * metrics.density);
			// The start is 80 dp in pixels and the end is a fifth of the screen height above,
			// using integer division: at density 2 and height 1921 it runs from 160 to -384.
			view.handAnimator = ObjectAnimator.ofFloat(view.handView, "translationY", new float[] { 80.0F * metrics.density, -heightPixels / 5 });
			view.handAnimator.setDuration(2000L);
			view.handAnimator.setInterpolator(new LogDecelerateInterpolator(100));
			view.handAnimator.start();
			view.pointerAnimator = ObjectAnimator.ofFloat(view.pointerView, "translationY", new float[] { 80.0F * metrics.density, -heightPixels / 5 });
			view.pointerAnimator.setDuration(2000L);
			view.pointerAnimator.setInterpolator(new LogDecelerateInterpolator(100));
			view.pointerAnimator.start();
			final TeachingView teachingView = view;
			int delay = 50;
			// The delays run 50, 100, ..., 2000 ms, so the 40th post lands as the two-second
			// animations end.
			for (int j = 0; j < 40; ++j) {
				teachingView.postDelayed(new k0_2(teachingView, metrics, 1, false), delay);
				delay += 50;
			}
			// searchTask must be set before the msg-0 task runs, because that step posts it.
			view.searchTask = new TeachingViewTask(view, 0);
			view.postDelayed(view.animateTask = new TeachingHighlightTask(view, 0), 2000L);
			break;
		}
		} //END BRACKET

	}

}
