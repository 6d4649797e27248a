/*
 * Implements the full AnimatorListener for two kinds of owner, chosen by kind, and casts the
 * stored target on each callback, so its type must match the kind. Kind 0 acts only at the end. A
 * cancelled panel animation still ends hidden, because the framework calls onAnimationEnd after a
 * cancel. Other kinds hide a wallpaper section label while the animation runs and restore it on
 * cancel or end.
 */
package app.controlcenter.toggles;

import com.android.wallpaper.model.WallpaperSectionController;
import com.welrovan.controlcenter.ControlCenterPanel;
import android.view.View;

/**
 * kind 0 hides the panel when its animation ends; other kinds pass INVISIBLE at start and VISIBLE at
 * cancel or end to WallpaperSectionController.setLabelVisibility.
 */
public final class SectionAnimatorListener implements android.animation.Animator.AnimatorListener {

    public final int kind;
    public final Object target;

    /**
     * i is the kind; obj must be a ControlCenterPanel for kind 0 and a WallpaperSectionController
     * for any other.
     */
    public SectionAnimatorListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationCancel(android.animation.Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                WallpaperSectionController.setLabelVisibility((WallpaperSectionController) this.target, View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animator) {
        switch (this.kind) {
            case 0:
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) this.target;
                // INVISIBLE hides the panel but keeps its layout space.
                controlCenterPanel.setVisibility(View.INVISIBLE);
                break;
            default:
                WallpaperSectionController.setLabelVisibility((WallpaperSectionController) this.target, View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(android.animation.Animator animator) {
    }

    @Override
    public final void onAnimationStart(android.animation.Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                WallpaperSectionController.setLabelVisibility((WallpaperSectionController) this.target, View.INVISIBLE);
                break;
        }
    }
}
