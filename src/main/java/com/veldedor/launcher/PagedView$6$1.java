/*
 * Animator listener that acts at start, repeat or end, depending on its action code, and casts
 * target to the type that code expects. A code without a case in a callback falls through to
 * AnimatorListenerAdapter, whose methods do nothing. At the end, action 0 finishes a page reorder,
 * action 3 marks a grid folder preview as being on its first page, and action 4 hands off to
 * Launcher.handleAnimationEnd. On each repeat, action 1 resets a reorder hint, and at the start,
 * action 2 hides a folder's preview background.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PagedView$6$1 extends AnimatorListenerAdapter {
    public final int action;
    final Object target;

    public PagedView$6$1 (final Object t, final int a) {
        action = a;
        target = t;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (action) {
            case 0:
                // The PagedView comes from the val$bounceAnims field of Launcher$98; the bounce is
                // posted first, then free scroll is enabled and reordering ended.
                PagedView.postBounceAndDrag((PagedView) ((Launcher$98) target).val$bounceAnims);
                ((PagedView) ((Launcher$98) target).val$bounceAnims).enableFreeScroll();
                ((PagedView) ((Launcher$98) target).val$bounceAnims).onEndReordering();
                break;

            case 3:
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) target).isFirstPage = true;
                break;

            case 4:
                Launcher.handleAnimationEnd(((Launcher$125) target).this$0);
                break;
                
            default:
                super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (action) {
            // On each repeat the hint restarts from zero offset and from the scale the cell layout
            // uses for that child: the folder scale for a FolderIcon, the children scale
            // otherwise.
            case 1:
                ((CellLayout$ReorderHintAnimation) target).initDeltaX = 0f;
                ((CellLayout$ReorderHintAnimation) target).initDeltaY = 0f;
                ((CellLayout$ReorderHintAnimation) target).initScale = ((CellLayout$ReorderHintAnimation) target).child instanceof FolderIcon
                        ? ((CellLayout$ReorderHintAnimation) target).this$0.getFolderScale()
                        : ((CellLayout$ReorderHintAnimation) target).this$0.getChildrenScale();
                break;
                
            default:
                super.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (action) {
            case 2:
                FolderIcon folderIcon = ((FolderIcon$FolderRingAnimator) target).mFolderIcon;

                // Skipped for folders with a custom icon; PagedView$3 action 1 makes the
                // background visible again when the ring animation ends.
                if ((folderIcon != null) && (!((folderIcon.mInfo).customIcon == true))
                        && (folderIcon.mPreviewBackground != null)) {
                    folderIcon.mPreviewBackground.setVisibility(View.INVISIBLE);
                }
                
                break;
                
            default:
                super.onAnimationStart(animation);
        }
    }

}
