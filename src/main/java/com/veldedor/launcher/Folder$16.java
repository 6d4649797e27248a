/*
 * Applies each frame of a value animator to one of six targets, chosen by the branch number.
 * Branch 0 runs a folder's open transition, moving the folder from its stored start scale and
 * offset to identity while fading it in, and moving its preview view the other way while fading it
 * out. Branches 1 to 4 push the frame into a drag view, a grid preview's page offset, or the
 * hotseat and workspace alpha. Any higher branch sets the workspace background alpha. Every branch
 * except 1 reads getAnimatedValue, so the animator must produce Float values or the cast fails.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;

final class Folder$16 implements ValueAnimator.AnimatorUpdateListener {
    public final int branch;
    final Object target;

    public Folder$16(Object o,int i) {
        branch = i;
        target = o;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch(branch) {
            case 0:
            {

                float percent = (float) animation.getAnimatedValue();
                // Uses the raw value, not the interpolated one, so the folder is fully opaque from
                // 20% onward; a value of 0.1 gives alpha 0.5.
                float percentFG = Math.min(5f * percent, 1f);
                Folder folder = (Folder)target;


                float interpolatedProgress = Folder.getOpenInterpolator(folder).getInterpolation(percent);
                float percentRemaining = 1 - interpolatedProgress;

                // Blends the start value toward 1 by the interpolated progress. A start scale of
                // 0.5 at progress 0.4 gives 0.5 × 0.6 + 0.4 = 0.7, and progress 1 always gives 1.
                // The translations likewise shrink to 0.
                float finalScaleFactor = Folder.getStartScaleX(folder) * percentRemaining + interpolatedProgress;

                float finalBgScaleY = Folder.getStartScaleY(folder) * percentRemaining + interpolatedProgress;
                float finalTransX = Folder.getStartTranslationX(folder) * percentRemaining;
                float finalTransY = Folder.getStartTranslationY(folder) * percentRemaining;

                folder.setScaleX(finalScaleFactor);
                folder.setScaleY(finalBgScaleY);
                folder.setTranslationX(finalTransX);
                folder.setTranslationY(finalTransY);
                folder.setAlpha(percentFG);

                if (Folder.getPreviewView(folder) != null) {
                    // The preview scales the other way, from 1 toward its target values, translates
                    // from 0 toward its target values, and fades out by one third of the progress.
                    float bgScaleX = Folder.getPreviewScaleX(folder) * interpolatedProgress + percentRemaining;
                    float bgScaleY = Folder.getPreviewScaleY(folder) * interpolatedProgress + percentRemaining;
                    float bgTransX = Folder.getPreviewTranslationX(folder) * interpolatedProgress;
                    float bgTransY = Folder.getPreviewTranslationY(folder) * interpolatedProgress;

                    Folder.getPreviewView(folder).setScaleX(bgScaleX);
                    Folder.getPreviewView(folder).setScaleY(bgScaleY);
                    Folder.getPreviewView(folder).setTranslationX(bgTransX);
                    Folder.getPreviewView(folder).setTranslationY(bgTransY);
                    // The preview is fully transparent once interpolated progress reaches one
                    // third; at progress 0.2 its alpha is 1 − 0.6 = 0.4.
                    float interpolatedBgAlpha = Math.min(3f * interpolatedProgress, 1f);
                    float bgAlpha = 1 - interpolatedBgAlpha;
                    Folder.getPreviewView(folder).setAlpha(bgAlpha);
                }
            }
            break;
            case 1:
            {
                // Uses the animated fraction rather than the animated value, so this branch does
                // not depend on the animator's value type or range.
                float progress = animation.getAnimatedFraction();
                DragView.setAnimationProgress((DragView)target, progress);
            }
            break;
            case 2:
            {
                float currentPageItemsTransX = (Float) animation.getAnimatedValue();
                FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider folderPreviewStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider) target;
                // The offset is stored before invalidating, so the folder icon's next draw uses
                // the new position.
                folderPreviewStyleProvider.mCurrentPageItemsTransX = currentPageItemsTransX;
                folderPreviewStyleProvider.mFolderIcon.invalidate();
            }
            break;
            case 3:
            {
                float currentPageItemsTransX = (Float) animation.getAnimatedValue();
                FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider folderPreviewStyleProvider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider) target;
                folderPreviewStyleProvider.mCurrentPageItemsTransX = currentPageItemsTransX;
                folderPreviewStyleProvider.mFolderIcon.invalidate();
            }
            break;
            case 4:
            {
                float hotSeatAlpha = (Float) animation.getAnimatedValue();
                Launcher launcher = (Launcher) target;
                Workspace mWorkspace = launcher.mWorkspace;
                // Frames arriving before the workspace exists are skipped. The same alpha feeds
                // both the page indicator and the workspace, whose Y translation stays at 0.
                if (mWorkspace != null) {
                    mWorkspace.setHotseatPageIndicatorAlpha(hotSeatAlpha);
                    launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0, hotSeatAlpha);
                }

            }
            break;
            default:
            {
                float alpha = (float) animation.getAnimatedValue();
                Workspace mWorkspace = (Workspace) target;
                // Any branch above 4 drives the workspace background alpha directly from the
                // animated value.
                mWorkspace.setBackgroundAlpha(alpha);
    
            }
        }
    }
}
