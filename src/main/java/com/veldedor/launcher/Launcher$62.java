/*
 * Animator listener for a folder icon animation. At the start it copies the folder icon into an
 * image. For the grid preview styles with IS_IOS_LAUNCHER set, it also snapshots the folder's
 * current page and slides the preview away. At the end it clears the leave-behind on the owning
 * CellLayout, removes the folder icon image view from the drag layer and makes the folder icon
 * visible again.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class Launcher$62 extends AnimatorListenerAdapter {
    final Launcher owner;
    final FolderIcon folderIcon;
    final ViewGroup container;

    public Launcher$62(Launcher launcher, FolderIcon folderIcon, ViewGroup container) {
        this.owner = launcher;
        this.folderIcon = folderIcon;
        this.container = container;
    }

    public void onAnimationStart(Animator animation) {
        FolderIcon folderIcon = this.folderIcon;
        // Only the three grid preview providers get the page snapshot and the slide-away, and only
        // when the folder shows a page other than the first.
        if ((folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider
                || folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider
                || folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) && Utilities.IS_IOS_LAUNCHER
                && folderIcon.mFolder.mFolderPagedView != null && folderIcon.mFolder.mFolderPagedView.mCurrentPage != 0) {
            if (folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                ViewGroup drawable1 = (ShortcutAndWidgetContainer) folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0);
                int PageCount = drawable1.getChildCount();
                // mCurrentPageView is a static list shared through FolderPreviewStyleProvider; it
                // is created on first use and cleared otherwise, so afterwards it holds only the
                // children of the page shown now.
                if (FolderPreviewStyleProvider.mCurrentPageView == null) {
                    FolderPreviewStyleProvider.mCurrentPageView = new ArrayList<View>();
                } else {
                    FolderPreviewStyleProvider.mCurrentPageView.clear();
                }

                for (int j = 0; j < PageCount; j++) {
                    FolderPreviewStyleProvider.mCurrentPageView.add(drawable1.getChildAt(j));
                }
            }
            folderIcon.mPreviewProvider.isFirstPage = false;
            if (folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) {
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
            } else if (folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) {
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2x3Provider) folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
            } else if (folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) {
                ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
            }
        }
        owner.copyFolderIconToImage(folderIcon);
    }

    public void onAnimationEnd(Animator animation) {
        // With a null container nothing is undone: the leave-behind, the image view and the icon's
        // visibility all stay as they were.
        if (this.container != null) {
            if (this.container instanceof CellLayout) {
                ((CellLayout) this.container).clearFolderLeaveBehind();
            } else {
                // When the container is not a CellLayout itself, the CellLayout is looked for two
                // parents up.
                ViewGroup parent = (ViewGroup) this.container.getParent().getParent();
                if (parent != null && parent instanceof CellLayout) {
                    ((CellLayout) parent).clearFolderLeaveBehind();
                }
            }

            Launcher launcher = owner;
            Launcher.getDragLayer(launcher).removeView(Launcher.getFolderIconImageView(launcher));
            folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
