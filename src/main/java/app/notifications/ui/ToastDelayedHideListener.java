/*
 * Waits 1.5 seconds after the toast view's animation ends or is cancelled, then sends message 2 to
 * its delayedTask handler. Start and repeat are ignored.
 */
package app.notifications.ui;

import android.animation.Animator;

import com.veldedor.notificationtoolbar.CleanToastView;

public final class ToastDelayedHideListener implements Animator.AnimatorListener {
    public final CleanToastView toastView;

    public ToastDelayedHideListener(CleanToastView view) {
        this.toastView = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancel schedules the same message as a normal end, so message 2 arrives however the
        // animation stops.
        this.toastView.delayedTask.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.toastView.delayedTask.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}
    @Override
    public final void onAnimationStart(Animator animator) {}
}
