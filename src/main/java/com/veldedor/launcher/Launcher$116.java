/*
 * Animator listener that, at animation end, clears the given view's background and removes it from
 * the launcher's root layout; on Android a cancel is followed by end, so a cancelled animation is
 * cleaned up as well.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.view.View;

final class Launcher$116 implements Animator.AnimatorListener {
   final Launcher launcher;
   final View animatedView;

   public Launcher$116(Launcher launcher, View animatedView) {
      this.launcher = launcher;
      this.animatedView = animatedView;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      this.animatedView.setBackgroundDrawable(null);
      Launcher.getRootLayout(this.launcher).removeView(this.animatedView);
   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
   }

   @Override
   public final void onAnimationStart(Animator animation) {
   }
}
