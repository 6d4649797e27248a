/*
 * Animation-end listener whose action code decides what happens when the animation finishes, with
 * target cast to the type that code expects. Code 0 tells the PagedView its animation finished.
 * Code 1 clears a folder ring's accept highlight and restores the folder's preview background.
 * Codes 2 and 3 end a slide-away on a grid folder preview provider, and any other code runs target
 * as a Runnable.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PagedView$3 extends AnimatorListenerAdapter {

    public final int action;
    final Object target;

    public PagedView$3 (final Object t, final int a) {
        action = a;
        target = t;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (action) {
            case 0:
                PagedView.onAnimationFinished((PagedView) target);
                break;

            case 1:
                if (FolderIcon$FolderRingAnimator.getCellLayout((FolderIcon$FolderRingAnimator) target) != null) {
                    FolderIcon$FolderRingAnimator.getCellLayout((FolderIcon$FolderRingAnimator) target)
                            .hideFolderAccept((FolderIcon$FolderRingAnimator) target);
                }

                if (((FolderIcon$FolderRingAnimator) target).mFolderIcon != null) {
                    FolderIcon folderIcon = ((FolderIcon$FolderRingAnimator) target).mFolderIcon;

                    // The preview background is made visible again unless the folder info's
                    // itemType is -2; PagedView$6$1 action 2 hides it when a ring animation
                    // starts.
                    if ((folderIcon != null) && (folderIcon.mPreviewBackground != null)
                            && (folderIcon.mInfo.itemType != -2)) {
                        folderIcon.mPreviewBackground.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 2:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) target).animateSlideAwayCurrent(false);
                break;

            case 3:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) target).animateSlideAwayCurrent(false);
                break;

            default:
                ((Runnable) target).run();
        }
    }

}
