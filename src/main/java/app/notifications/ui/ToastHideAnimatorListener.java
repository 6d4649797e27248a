/*
 * When the toast view's animation ends, hides its title, panel and icon and sends message 3 to
 * delayedTask right away; cancellation does nothing.
 */
package app.notifications.ui;

import android.animation.Animator;
import android.view.View;

import com.veldedor.notificationtoolbar.CleanToastView;

public final class ToastHideAnimatorListener implements Animator.AnimatorListener {
    public final CleanToastView toastView;

    public ToastHideAnimatorListener(CleanToastView v) {
        this.toastView = v;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        // INVISIBLE, unlike GONE, keeps the space these views take up in the layout.
        toastView.titleText.setVisibility(View.INVISIBLE);
        toastView.panelLayout.setVisibility(View.INVISIBLE);
        toastView.iconView.setVisibility(View.INVISIBLE);
        toastView.delayedTask.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationStart(Animator animator) {}
}
