/*
 * Animator listener that, once the preceding animation ends, opens the folder and then plays a
 * bounce on one view inside it, turning the folder's paged view to the stored page first unless
 * that page is 0.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$125 extends AnimatorListenerAdapter {
    final Launcher launcher;
   final FolderIcon folderIcon;
   final View view;
   final int positionFolderPageIndex;
   final FolderPagedView folderPagedView;

   public Launcher$125(Launcher launcher, FolderIcon folderIcon, View view, int positionFolderPageIndex, FolderPagedView folderPagedView) {
      this.launcher = launcher;
      this.folderIcon = folderIcon;
      this.view = view;
      this.positionFolderPageIndex = positionFolderPageIndex;
      this.folderPagedView = folderPagedView;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      this.launcher.openFolder(this.folderIcon);
      AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
      // Alpha stays at 1 throughout, so only the scale visibly changes, from 1 up to 1.5 and back.
      PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 1.0F, 1.0F});
      PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, 1.5F, 1.0F});
      PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F, 1.5F, 1.0F});
      ValueAnimator bounceAnimator = LauncherAnimUtils.ofPropertyValuesHolder(this.view, alphaHolder, scaleXHolder, scaleYHolder);
      bounceAnimator.setDuration(500L);
      // One repeat plays the 500 ms bounce twice, so it ends 300 + 1000 = 1300 ms after start.
      bounceAnimator.setRepeatCount(1);
      bounceAnimator.setInterpolator(new SmoothPagedView$OvershootInterpolator());
      bounceAnimator.setStartDelay(300L);
      // Page 0 needs no snap; any other page is set before the bounce is started.
      if(this.positionFolderPageIndex != 0) {
         this.folderPagedView.snapToPageImmediately(this.positionFolderPageIndex);
      }

      animatorSet.play(bounceAnimator);
      animatorSet.addListener(new PagedView$6$1(this, 4));
      animatorSet.start();
   }
}
