/*
 * Drives the start and end of a guide animation on a GuideSetDefaultView. Start puts movingView
 * back to identity translation and scale and restores the slide and indicator backgrounds. End
 * schedules a TaskRunnable on the guide one second later.
 */
package app.launcher.guide;

import android.animation.Animator;

import com.midelor.launcherguide.GuideSetDefaultView;

import app.helpers.TaskRunnable;
import com.veldedor.launcher.R;

public final class GuideAnimatorListener implements Animator.AnimatorListener {
    public final GuideSetDefaultView guide;

    public GuideAnimatorListener(GuideSetDefaultView guide) {
        this.guide = guide;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too, so the delayed task is posted on both
        // paths.
        TaskRunnable task = new TaskRunnable(this, 21);
        guide.postDelayed(task, 1000L);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        GuideSetDefaultView guide = this.guide;
        guide.movingView.setTranslationX(0.0f);
        guide.movingView.setTranslationY(0.0f);
        guide.movingView.setScaleY(1.0f);
        guide.movingView.setScaleX(1.0f);
        guide.slideView.setBackgroundResource(R.drawable.guide_slide_bg);
        guide.indicatorView.setBackgroundResource(R.drawable.guide_indicator_bg);
    }
}
