/*
 * Animator listener whose mode picks the behaviour. At start, mode 1 puts the folder on a hardware
 * layer (2). At end, mode 0 restores full alpha and scale. At end, every other mode drops the
 * layer, shows the folder icon again and posts a DeferredAction holding this listener to the drag
 * layer, if one exists.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

  /**
   * Folder 动画结束的监听
   */
final class FolderAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    final Folder folder;

    public FolderAnimatorListener(Folder folder, int mode) {
        super();
        this.mode = mode;
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animator as) {
        Folder target;
        target = folder;
        switch (this.mode) {
            case 1 /*1*/:
                target.setLayerType(2, null);
                return;
            default:
                super.onAnimationStart(as);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator as) {
        Folder target;
        target = folder;
        switch (this.mode) {
            case 0 /*0*/:
                super.onAnimationEnd(as);
                // Only a folder left partly transparent is reset, so an animation ending at alpha
                // 1 keeps its final scale.
                if (target.getAlpha() < 1.0f) {
                    target.setAlpha(1.0f);
                    target.setScaleX(1.0f);
                    target.setScaleY(1.0f);
                    return;
                }
                return;
            default:
                target.setLayerType(0, null);
                target.mFolderIcon.setVisibility(View.VISIBLE);
                if (folder.mLauncher.getDragLayer() != null) {
                    folder.mLauncher.getDragLayer().post(new DeferredAction(this, 0));
                    return;
                }
                return;
        }
    }

}
