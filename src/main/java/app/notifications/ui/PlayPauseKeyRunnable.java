/*
 * Posted 400 ms after a pause request, it sends key 127 through the listener service's
 * sendMusicKeyEvent.
 */
package app.notifications.ui;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

public final class PlayPauseKeyRunnable implements Runnable {
    @Override
    public final void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(127);  // KEYCODE_MEDIA_PAUSE
    }
}
