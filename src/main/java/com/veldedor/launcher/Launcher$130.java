/*
 * At animation end, clears the blur view's background and drops its mDragViewWeak reference before
 * taking it out of the launcher's blur layout; because Android follows a cancel with end,
 * cancelled animations are handled by the same code.
 */
package com.veldedor.launcher;

import android.animation.Animator;

import com.veldedor.launcher.blur.LauncherRootBlurView;

final class Launcher$130 implements Animator.AnimatorListener {
   final Launcher launcher;
   final LauncherRootBlurView view;

   public Launcher$130(Launcher launcher, LauncherRootBlurView view) {
      this.launcher = launcher;
      this.view = view;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      this.view.setBackgroundDrawable(null);
      this.view.mDragViewWeak = null;
      Launcher.accessBlurLayout(this.launcher).removeView(this.view);
   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
   }

   @Override
   public final void onAnimationStart(Animator animation) {
   }
}
