/*
 * Animator update listener whose mode picks which animation it drives from a ValueAnimator's Float
 * value onto a target, which is cast to a different type per mode. Mode 0 opens a Folder: it
 * blends the folder's scale, translation and alpha and, when an icon view is set, the icon's.
 * Modes 1 and 2 store a horizontal offset on a grid preview provider and redraw its folder icon.
 * Modes outside 0 to 3 set a BlurDrawable's opacity. The animator must produce Float values, and
 * the target must have the type its mode casts to.
 */
package com.veldedor.launcher;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.veldedor.launcher.blur.BlurDrawable;

final class Folder$18 implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Picks the switch arm and is fixed at construction.
     */
    public final int mode;
    /**
     * Held as Object and cast inside each arm, so a target of the wrong type throws
     * ClassCastException at the first update.
     */
    final Object target;

    public Folder$18(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            default: {
                // Scales the animated fraction to the 0 to 255 opacity range. For example, 0.5
                // gives 127, because the cast truncates 127.5.
                int opacity = (int)(((Float)animator.getAnimatedValue()).floatValue() * 255.0f);
                Drawable drawable = (Drawable)this.target;
                ((BlurDrawable)drawable).setOpacity(opacity);
                // invalidateSelf asks the drawable's callback to redraw, so the new opacity shows.
                drawable.invalidateSelf();
                break;
            }
            case 2: {
                float transX = ((Float)animator.getAnimatedValue()).floatValue();
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider)this.target;
                provider.mCurrentPageItemsTransX = transX;
                // The icon reads this offset when it draws, so it has to be invalidated for the
                // shift to appear.
                provider.mFolderIcon.invalidate();
                break;
            }
            case 1: {
                float transX = ((Float)animator.getAnimatedValue()).floatValue();
                FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider)this.target;
                provider.mCurrentPageItemsTransX = transX;
                provider.mFolderIcon.invalidate();
                break;
            }
            case 0: {
                float fraction = ((Float)animator.getAnimatedValue()).floatValue();
                // The icon fade runs at twice the rate and is clamped at 1. At fraction 0.25 it is
                // 0.5, and from 0.5 on it is 1, so the icon's alpha (1 - iconFade) reaches 0 by
                // mid-animation.
                float iconFade = Math.min(fraction * 2.0f, 1.0f);
                Folder folder = (Folder)this.target;
                // The interpolator shapes only scale and translation; the folder's alpha below
                // uses the raw fraction.
                float interpolation = Folder.getAnimInterpolator(folder).getInterpolation(fraction);
                float remaining = 1.0f - interpolation;
                // the folder moves from its start scale and translation to its resting state
                float scaleX = Folder.getFolderStartScaleX(folder) * remaining + interpolation;
                // At interpolation 0 the folder sits at its start scale and offset, and at 1 its
                // scale is 1 and its offset 0. For example, a start scale of 0.4 at interpolation
                // 0.5 gives 0.4 * 0.5 + 0.5 = 0.7.
                float scaleY = Folder.getFolderStartScaleY(folder) * remaining + interpolation;
                float transX = Folder.getFolderStartTransX(folder) * remaining;
                float transY = Folder.getFolderStartTransY(folder) * remaining;
                folder.setScaleX(scaleX);
                folder.setScaleY(scaleY);
                folder.setTranslationX(transX);
                folder.setTranslationY(transY);
                folder.setAlpha(fraction);
                // With no icon view, only the folder animates.
                if (Folder.getAnimIconView(folder) == null) break;
                // The icon's scale runs the other way, from 1 at interpolation 0 to its target
                // scale at 1.
                float iconScaleX = Folder.getIconTargetScaleX(folder) * interpolation + remaining;
                float iconScaleY = Folder.getIconTargetScaleY(folder) * interpolation + remaining;
                // Translation grows from 0 at progress 0 to the target translation at the end.
                float iconTransX = Folder.getIconTargetTransX(folder) * interpolation;
                float iconTransY = Folder.getIconTargetTransY(folder) * interpolation;
                Folder.getAnimIconView(folder).setScaleX(iconScaleX);
                Folder.getAnimIconView(folder).setScaleY(iconScaleY);
                Folder.getAnimIconView(folder).setTranslationX(iconTransX);
                Folder.getAnimIconView(folder).setTranslationY(iconTransY);
                Folder.getAnimIconView(folder).setAlpha(1.0f - iconFade);
                break;
            }
            case 3: {
                ((Launcher)((LauncherStateTransitionAnimation)this.target).mLauncher).getDragLayer().getClass();
                break;
            }
        }
    }
}
