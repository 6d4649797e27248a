/*
 * Runs a deferred task chosen by command. 0 sends key 88 and 1 sends key 87 through the listener
 * service. Any other value stops the DiskBasedLogger HandlerThread if it is running and clears its
 * thread and handler references.
 */
package app.notifications.ui;

import android.util.Log;

import app.iconrender.DiskBasedLogger;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaKeyRunnable implements Runnable {
    public final int command;

    public MediaKeyRunnable(int command) {
        this.command = command;
    }

    @Override
    public final void run() {
        switch (command) {
            case 0:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(88);  // KEYCODE_MEDIA_PREVIOUS
                break;
            case 1:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(87);
                break;
            default:
                Thread t = DiskBasedLogger.thread;
                // Does nothing when no logger thread exists or when it has already finished.
                if (t != null && t.isAlive()) {
                    if (!DiskBasedLogger.thread.quitSafely()) {
                        Log.e("DiskBasedLogger", "Unable to quit disk-based logger HandlerThread");
                    }
                    // The references are cleared even when quitSafely reports failure, so later
                    // code sees no logger thread either way.
                    DiskBasedLogger.thread = null;
                    DiskBasedLogger.handler = null;
                }
                break;
        }
    }
}
