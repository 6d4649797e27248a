/*
 * Animator listener that finishes the drawer-to-workspace transition: the drawer is hidden, both
 * views receive the transition end, the optional completion callback runs, and then the launcher
 * finishes hiding the drawer and refreshes its page scroll.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$68 extends AnimatorListenerAdapter {
    final Launcher owner;
    final View fromView;
    final View toView;
    final Runnable onCompleteRunnable;

    public Launcher$68(Launcher launcher, AppsCustomizeTabHost fromView, Workspace toView, Runnable onCompleteRunnable) {
        this.owner = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    public final void onAnimationEnd(Animator animation) {
        // The drawer is set to GONE before the end callbacks run, so they already see it hidden.
        fromView.setVisibility(View.GONE);
        owner.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        owner.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        Launcher launcher = owner;
        Launcher.onHideAppsCustomizeEnd(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
