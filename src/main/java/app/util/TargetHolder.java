package app.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Wraps a toast's own handler: a toast whose window token has gone (API 24 and 25) would
 * crash the app when shown, and is dropped instead.
 */
public class TargetHolder extends Handler {
    public Handler handler;

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // The toast's window is gone; nothing to show.
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (handler != null) {
            handler.handleMessage(msg);
        } else if (kind == 3) {
            // The clean toast: 2 (after it has shown a while) plays its hide animation, 3 (when that
            // has ended) takes it off the screen.
            com.veldedor.notificationtoolbar.CleanToastView toast = (com.veldedor.notificationtoolbar.CleanToastView) target;
            if (msg.what == 2) {
                toast.hideAnimator.start();
            } else if (msg.what == 3 && toast.shown) {
                toast.shown = false;
                toast.windowManager.removeView(toast);
            }
        }
    }

    /** What the handler serves when it wraps no handler, and for whom (3: a CleanToastView; 0 with a
     *  GetFeedBackService as target: only carries it to ChatDataSyncTask). */
    public Object target;
    public int kind;

    public TargetHolder() {
    }

    public TargetHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
