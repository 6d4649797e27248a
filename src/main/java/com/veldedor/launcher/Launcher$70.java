/*
 * Runnable that starts the launcher's current state animation, but only if it is still the
 * AnimatorSet captured at construction and is non-null. A replaced or cleared animation is left
 * alone, and both branch values run the same check.
 */
package com.veldedor.launcher;

import android.animation.AnimatorSet;

final class Launcher$70 implements Runnable {
    public final int branch;
    final Launcher owner;
    final AnimatorSet stateAnimation;

    public Launcher$70(Launcher launcher, AnimatorSet stateAnimation, int branch) {
        this.branch = branch;
        this.owner = launcher;
        this.stateAnimation = stateAnimation;
    }

    public final void run() {
        switch (branch) {
            case 0:
                // Comparing against the captured set stops a stale runnable from starting a newer
                // transition's animation.
                if (Launcher.getStateAnimation(owner) == stateAnimation && Launcher.getStateAnimation(owner) != null) {
                    Launcher.getStateAnimation(owner).start();
                }
                break;
            default:
                if (Launcher.getStateAnimation(owner) == stateAnimation && Launcher.getStateAnimation(owner) != null) {
                    Launcher.getStateAnimation(owner).start();
                }
                break;
        }
    }
}
