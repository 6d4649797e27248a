/*
 * Sets up and finishes a vertical slide-in of the panel. Start places the content offsetY away and
 * makes the panel opaque. End or cancel puts the content back at 0 and clears its layer type, so
 * an interrupted slide still lands in place. It undoes FadeOutVerticalAnimatorListener's offset
 * and leaves the background untouched.
 */
package app.controlcenter.toggles;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class VerticalSlideAnimatorListener extends android.animation.AnimatorListenerAdapter {
    public final int offsetY;
    public final ControlCenterPanel panel;

    public VerticalSlideAnimatorListener(ControlCenterPanel controlCenterPanel, int i) {
        this.panel = controlCenterPanel;
        this.offsetY = i;
    }

    @Override
    public final void onAnimationCancel(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.contentLayout.setTranslationY(0.0f);
        controlCenterPanel.contentLayout.setLayerType(0, null);
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.contentLayout.setTranslationY(0.0f);
        controlCenterPanel.contentLayout.setLayerType(0, null);
    }

    @Override
    public final void onAnimationStart(android.animation.Animator animator) {
        ControlCenterPanel controlCenterPanel = this.panel;
        controlCenterPanel.contentLayout.setTranslationY(this.offsetY);
        controlCenterPanel.setAlpha(1.0f);
    }
}
