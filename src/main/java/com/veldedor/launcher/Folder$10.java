/*
 * Reacts to the start and end of three kinds of animation, chosen by the branch number given at
 * construction. Branch 0 drives a folder's open sequence. On start it hides the icon of iOS-style
 * folders, announces the grid size, sets animation state 1 and clears the background alpha. On end
 * it sets state 2 and runs the pending open callback. Outside the iOS variant it also stacks the
 * first-run cling, focuses the first cell and drops view layers. For toolbox folders it may then
 * add the ring. The other branches flag a folder preview provider as animating and forward the
 * event to a second listener.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Folder$10 extends AnimatorListenerAdapter {
    /**
     * 0 selects the folder open sequence, 1 the Grid2 preview provider, and any other value the
     * Stack preview provider.
     */
    public final int branch;
    final Object target;
    /**
     * Holds the Launcher for branch 0; for every other branch it must be an
     * AnimatorListenerAdapter that receives the forwarded start and end calls.
     */
    final Object launcher;

    public Folder$10(int i, Object o, Object o1) {
        branch = i;
        target = o;
        launcher = o1;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(branch) {
            case 0:
            {
                Folder folder = (Folder) target;
                // State 2 is stored before the open callback runs, so the callback already sees
                // the value for a finished open; onAnimationStart stored 1.
                Folder.setAnimationState(folder, 2);
                if (Folder.getOpenCompleteCallback(folder) != null) {
                    Folder.getOpenCompleteCallback(folder).run();
                }
                if (!Utilities.IS_IOS_LAUNCHER) {
                    Launcher launcher = (Launcher) this.launcher;

                    // Each bringToFront moves its view to the top, so the last call ends highest:
                    // the scrim ends lowest, the folder above it and the cling on top.
                    Cling cling = launcher.showFirstRunFoldersCling();
                    if (cling != null) {
                        cling.bringScrimToFront();
                        folder.bringToFront();
                        cling.bringToFront();
                    }

                    // Focus goes to the cell at column 0, row 0, on the current page when the
                    // folder is paged. A missing page or an empty cell leaves focus where it was.
                    FolderPagedView folderPagedView = folder.mFolderPagedView;
                    if (folderPagedView != null) {
                        CellLayout currentCellLayout = folderPagedView.getCurrentCellLayout();
                        if (currentCellLayout != null) {
                            View firstChild = currentCellLayout.mShortcutsAndWidgets.getChildAt(0, 0);
                            if (firstChild != null) firstChild.requestFocus();
                        }
                    } else {
                        View firstChild = folder.mContent.mShortcutsAndWidgets.getChildAt(0, 0);
                        if (firstChild != null) firstChild.requestFocus();
                    }

                    // Both the folder and its content wrapper return to no layer once the
                    // animation is over, so they are no longer drawn through an offscreen layer.
                    folder.setLayerType(View.LAYER_TYPE_NONE, null);
                    Folder.getContentWrapper(folder).setLayerType(View.LAYER_TYPE_NONE, null);
                }
                // Runs for every variant, including iOS. The ring is only added when
                // removeToolboxTip reports true and a cell layout exists; otherwise the method
                // returns early.
                if (folder.mInfo.isToolboxfolder) {
                    if (!((Launcher) this.launcher).removeToolboxTip())
                        return;
                    CellLayout currentCellLayout = null;
                    FolderPagedView folderPagedView = folder.mFolderPagedView;
                    if (folderPagedView != null) {
                        currentCellLayout = folderPagedView.getCurrentCellLayout();
                        if (currentCellLayout == null) {
                            return;
                        }
                    } else {
                        currentCellLayout = folder.mContent;
                        if (currentCellLayout == null) {
                            return;
                        }
                    }
                    currentCellLayout.addRingViewToCellLayoutAndAnimation();
                }
                break;
            }
            case 1:
            {
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider folderPreviewStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) target;
                // Cleared before forwarding, so the delegate already sees the provider as idle
                // when its own end handler runs.
                folderPreviewStyleProvider.mAnimating = false;
                ((AnimatorListenerAdapter) launcher).onAnimationEnd(animator);
            }
            break;
            default:
            {
                FolderPreviewStyleProvider$FolderPreviewStyleStackProvider folderPreviewStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleStackProvider) target;
                folderPreviewStyleProvider.mAnimating = false;
                ((AnimatorListenerAdapter) launcher).onAnimationEnd(animator);
            }
        }
    }


    @Override
    public final void onAnimationStart(Animator animator) {
        switch(branch) {
            case 0:
            {
                Folder folder = (Folder) target;
                // Only iOS-style folders that are not the app library folder hide their icon while
                // the folder opens.
                if (!folder.isOSAppLibraryFolder && Folder.IS_IOS_FOLDER) {
                    folder.mFolderIcon.setVisibility(View.INVISIBLE);
                }

                FolderPagedView folderPagedView = folder.mFolderPagedView;

                // Both paths yield the same text with the grid size filled in. The paged view
                // passes its grid counts as getString format arguments; otherwise the raw string
                // is formatted with the content's counts. A 4 by 3 grid puts 4 and 3 into the
                // string either way.
                String ac = (folderPagedView != null)
                        ? folderPagedView.getContext().getString(R.string.folder_opened,
                        folderPagedView.mGridCountX, folderPagedView.mGridCountY)
                        : String.format(folder.getContext().getString(R.string.folder_opened), folder.mContent.mCountX,
                        folder.mContent.mCountY);
                Folder.sendAccessibilityAnnouncement(folder, ac);

                // State 1 marks an open in progress; the end handler moves it to 2.
                Folder.setAnimationState(folder, 1);

                // The background starts fully transparent; a folder without a background skips
                // this.
                if (folder.getBackground() != null)
                    folder.getBackground().setAlpha(0);
            }
            break;
            case 1:
            {
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider folderPreviewStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) target;
                // Set before forwarding, so the delegate sees the provider as animating from the
                // first frame.
                folderPreviewStyleProvider.mAnimating = true;
                ((AnimatorListenerAdapter) launcher).onAnimationStart(animator);
            }
            break;
            default:
            {
                FolderPreviewStyleProvider$FolderPreviewStyleStackProvider folderPreviewStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleStackProvider) target;
                folderPreviewStyleProvider.mAnimating = true;
                ((AnimatorListenerAdapter) launcher).onAnimationStart(animator);
            }
        }
    }
}
