/*
 * Animator listener that, when the workspace-to-drawer animation ends, tells the workspace and
 * then the drawer that the launcher transition ended, passing true and false for both.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$66 extends AnimatorListenerAdapter {
    final Launcher owner;
    final View fromView;
    final View toView;

    public Launcher$66(Launcher launcher, Workspace fromView, AppsCustomizeTabHost toView) {
        this.owner = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    public final void onAnimationEnd(Animator animation) {
        owner.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        owner.dispatchOnLauncherTransitionEnd(this.toView, true, false);
    }
}
