/*
 * Animator listener that, when its animation ends, clears a blur view's background and its
 * mDragViewWeak reference, then removes it from the launcher's blur layout. Android calls end
 * after cancel, so a cancelled animation is cleaned up too.
 */
package com.veldedor.launcher;

import android.animation.Animator;

import com.veldedor.launcher.blur.LauncherRootBlurView;

final class Launcher$129 implements Animator.AnimatorListener {
   final Launcher launcher;
   final LauncherRootBlurView view;

   public Launcher$129(Launcher launcher, LauncherRootBlurView view) {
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
