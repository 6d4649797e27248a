/*
 * TimerTask that posts message 0 to the panel's callbackHandler on every Timer run, so the
 * progress refresh runs on that handler's looper rather than the Timer thread.
 */
package app.controlcenter.toggles;

import android.os.Message;

import com.welrovan.controlcenter.ControlCenterPanel;

import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask {
    public final ControlCenterPanel panel;

    public ProgressTimerTask(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 0;
        this.panel.callbackHandler.sendMessage(message);
    }
}
