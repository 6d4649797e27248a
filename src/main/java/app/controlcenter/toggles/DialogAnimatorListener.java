/*
 * One listener serves four owners, picked by the kind given to the constructor. The stored target
 * is cast on each callback, so its type must match the kind or the cast fails. Kinds 0 and 2
 * release an owner's animator reference, and kind 1 makes a view visible before it animates. Kind
 * 3 turns an animator's start and repeats into a seconds countdown, then fires the dialog's click
 * listener and dismisses it.
 */
package app.controlcenter.toggles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.android.wallpaper.model.WallpaperSectionController;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;

import app.store.ui.OptionDialog;

/**
 * Shared listener: kind 0 clears the panel's animator, 1 reveals an image-selector view, 2 clears
 * a wallpaper section's growAnimator, 3 drives an option dialog countdown.
 */
public final class DialogAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    /**
     * i is the kind; obj must be a ControlCenterPanel for 0, an ImageSelectorActivity for 1, a
     * WallpaperSectionController for 2 and an OptionDialog for 3.
     */
    public DialogAnimatorListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 2:
                super.onAnimationCancel(animator);
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) this.target;
                wallpaperSectionController.growAnimator = null;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Object obj;
        OptionDialog optionDialog;
        switch (this.kind) {
            case 0:
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) this.target;
                // Removes every listener, this one included, before dropping the reference, so the
                // finished animator keeps no callbacks into the panel.
                controlCenterPanel.currentAnimator.removeAllListeners();
                controlCenterPanel.currentAnimator = null;
                return;
            case 2:
                super.onAnimationEnd(animator);
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) this.target;
                wallpaperSectionController.growAnimator = null;
                return;
            case 3:
                super.onAnimationEnd(animator);
                optionDialog = (OptionDialog) this.target;
                // The listener is called with a null view, so it must not rely on its argument.
                obj = optionDialog.clickListener;
                if (obj != null) {
                    ((View.OnClickListener) obj).onClick(null);
                }
                // Dismisses only a dialog that is still showing, so one the listener already
                // closed is not dismissed again.
                if (optionDialog.isShowing()) {
                    optionDialog.dismiss();
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Object obj;
        switch (this.kind) {
            // Each repeat shows the current count with an "s" suffix and then decrements it. With
            // frameCount 5 the start shows "5s" and the repeats show "4s", "3s" and so on, so the
            // animator's repeat count sets how far the countdown goes.
            case 3:
                super.onAnimationRepeat(animator);
                obj = this.target;
                OptionDialog optionDialog = (OptionDialog) obj;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(optionDialog.frameCount);
                stringBuilder.append("s");
                optionDialog.fadingText.setText(stringBuilder.toString());
                int i2 = optionDialog.frameCount - 1;
                optionDialog.frameCount = i2;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Object obj;
        switch (this.kind) {
            case 1:
                super.onAnimationStart(animator);
                obj = this.target;
                // Shown at the start rather than the end so the view is visible while it animates.
                View view = ((ImageSelectorActivity) obj).folderListView;
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                super.onAnimationStart(animator);
                obj = this.target;
                OptionDialog optionDialog = (OptionDialog) obj;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(optionDialog.frameCount);
                stringBuilder.append("s");
                optionDialog.fadingText.setText(stringBuilder.toString());
                int i2 = optionDialog.frameCount - 1;
                optionDialog.frameCount = i2;
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
