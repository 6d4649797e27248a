/*
 * Finishes a vertical fade-out of the panel. End and cancel both set the panel alpha to 0, move
 * the content by offsetY and clear its layer type, so cancelled and completed animations leave the
 * same state. Unlike the horizontal variant it leaves the background layout's alpha untouched, and
 * start does nothing.
 */
package app.controlcenter.toggles;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class FadeOutVerticalAnimatorListener extends android.animation.AnimatorListenerAdapter {
    public final int offsetY;
    public final ControlCenterPanel panel;

    public FadeOutVerticalAnimatorListener(ControlCenterPanel controlCenterPanel, int i) {

        this.panel =  controlCenterPanel;
        this.offsetY = i;
    }

    @Override// android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel =  this.panel;
        controlCenterPanel.setAlpha(0.0f);
        int i =  this.offsetY;
        // The content stays at offsetY after the animation until something else moves it.
        controlCenterPanel.contentLayout.setTranslationY(i);
        controlCenterPanel.contentLayout.setLayerType(0, null);
    }

    @Override// android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel =  this.panel;
        controlCenterPanel.setAlpha(0.0f);
        int i =  this.offsetY;
        controlCenterPanel.contentLayout.setTranslationY(i);
        controlCenterPanel.contentLayout.setLayerType(0, null);
    }

    @Override// android.animation.Animator.AnimatorListener
    public final void onAnimationStart(android.animation.Animator animator) {
    }
}
