/*
 * Sets up and finishes a horizontal slide-in of the panel. Start makes the panel opaque, places
 * the content offsetX away and hides the background. End or cancel snaps the content to 0, shows
 * the background fully and clears both layer types. It undoes the state
 * FadeOutHorizontalAnimatorListener leaves.
 */
package app.controlcenter.toggles;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class HorizontalFadeAnimatorListener extends android.animation.AnimatorListenerAdapter {
    public final int offsetX;
    public final ControlCenterPanel panel;

    public HorizontalFadeAnimatorListener(ControlCenterPanel controlCenterPanel, int i) {
        this.panel = controlCenterPanel;
        this.offsetX = i;
    }

    @Override
    public final void onAnimationCancel(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.contentLayout.setTranslationX(0.0f);
        controlCenterPanel.contentLayout.setLayerType(0, null);
        controlCenterPanel.backgroundLayout.setAlpha(1.0f);
        controlCenterPanel.backgroundLayout.setLayerType(0, null);
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.contentLayout.setTranslationX(0.0f);
        controlCenterPanel.contentLayout.setLayerType(0, null);
        controlCenterPanel.backgroundLayout.setAlpha(1.0f);
        controlCenterPanel.backgroundLayout.setLayerType(0, null);
    }

    @Override
    public final void onAnimationStart(android.animation.Animator animator) {
        // Example: with offsetX 300 the content begins 300 px to the side over a transparent
        // background, and end returns it to 0 with background alpha 1.
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.setAlpha(1.0f);
        int i = this.offsetX;
        controlCenterPanel.contentLayout.setTranslationX(i);
        controlCenterPanel.backgroundLayout.setAlpha(0.0f);
    }
}
