/*
 * Runnable with two jobs picked by branch: 0 starts a queued state animation, and any other value
 * cleans up a Cling and runs an optional completion callback. The three Object fields change
 * meaning with the branch, so each branch casts them to the types it needs.
 */
package com.veldedor.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$67 implements Runnable {
    public final int branch;
    final Launcher owner;
    final Object stateAnimation;
    final Object fromView;
    final Object toView;

    public Launcher$67(Launcher launcher, Object stateAnimation, Object fromView, Object toView, int branch) {
        this.branch = branch;
        this.owner = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.toView = toView;
    }

    public final void run() {
        switch (branch) {
            case 0:
                Launcher launcher = owner;
                // The animation starts only if it is still the launcher's current state animation;
                // if another transition replaced it in the meantime, this run does nothing.
                if (Launcher.getStateAnimation(launcher) == stateAnimation) {
                    launcher.dispatchOnLauncherTransitionStart((View) fromView, true, false);
                    launcher.dispatchOnLauncherTransitionStart((View) toView, true, false);
                    ((View) toView).requestFocus();
                    ((AnimatorSet) stateAnimation).start();
                    return;
                }
                return;
            default:
                ((Cling) stateAnimation).cleanup();
                new Launcher$110$1(this).start();
                Runnable toOnComplete = (Runnable) toView;
                // In the Cling branch, toView holds the completion Runnable, which may be null.
                if (toOnComplete != null)
                    toOnComplete.run();
                break;
        }
    }
}
