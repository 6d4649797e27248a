/*
 * Finishes a horizontal fade-out of the control-center panel. On end and on cancel alike, it
 * leaves the panel and its background fully transparent, shifts the content by offsetX and sets
 * both layer types back to none. An interrupted animation therefore ends in the same hidden state
 * as a finished one. Nothing happens at start.
 */
package app.controlcenter.toggles;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class FadeOutHorizontalAnimatorListener extends android.animation.AnimatorListenerAdapter {
    public final int offsetX;
    public final ControlCenterPanel panel;

    public FadeOutHorizontalAnimatorListener(ControlCenterPanel controlCenterPanel, int i) {
        this.panel = controlCenterPanel;
        this.offsetX = i;
    }

    @Override
    public final void onAnimationCancel(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.setAlpha(0.0f);
        controlCenterPanel.backgroundLayout.setAlpha(0.0f);
        // Layer type 0 is LAYER_TYPE_NONE, which releases any layer used while animating.
        controlCenterPanel.backgroundLayout.setLayerType(0, null);
        int i = this.offsetX;
        controlCenterPanel.contentLayout.setTranslationX(i);
        controlCenterPanel.contentLayout.setLayerType(0,null);
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.setAlpha(0.0f);
        controlCenterPanel.backgroundLayout.setAlpha(0.0f);
        controlCenterPanel.backgroundLayout.setLayerType(0, null);
        int i = this.offsetX;
        controlCenterPanel.contentLayout.setTranslationX(i);
        controlCenterPanel.contentLayout.setLayerType(0, null);
    }

    @Override
    public final void onAnimationStart(android.animation.Animator animator) {
    }
}
