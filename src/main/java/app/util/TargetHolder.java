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
        handler.handleMessage(msg);
    }
}
