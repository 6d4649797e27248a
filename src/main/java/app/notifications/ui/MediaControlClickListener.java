/*
 * Handles the stop and play/pause buttons of the header's media panel, choosing by the action
 * given at construction: 0 means stop and any other value means play/pause. Stop tries three
 * routes, each in its own try, so a failure in one does not skip the others. The routes are
 * closing the service's media controller, sending stop and media-button events through the
 * controller, and dispatching key events through AudioManager. Play/pause toggles on the session's
 * playback state and then posts a follow-up task on the adapter's handler.
 */
package app.notifications.ui;

import android.media.AudioManager;
import android.media.session.MediaController;
import android.view.KeyEvent;
import android.view.View;

import app.task.StartupTask;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaControlClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationBadgeHolder holder;

    public MediaControlClickListener(NotificationBadgeHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Only action 0 stops; the stop branch returns before the play/pause code.
        if (action == 0) {
            NotificationBadgeHolder holder = this.holder;
            try {
                if (ShowBadgeListenerService.myService != null) {
                    ShowBadgeListenerService.closeMpController();
                }
            } catch (Exception ignored) {}
            try {
                // getClass() throws when myService is null, which ends this block before the
                // controller is used.
                ShowBadgeListenerService.myService.getClass();
                ShowBadgeListenerService.getMediaController().getTransportControls().stop();
                ShowBadgeListenerService.myService.getClass();
                // Only key-down events are built (action 0), here for key codes 86 and 128.
                ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(0, 86));
                ShowBadgeListenerService.myService.getClass();
                ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(0, 128));
            } catch (Exception ignored) {}
            try {
                // "audio" is the string value of Context.AUDIO_SERVICE.
                AudioManager am = (AudioManager) holder.adapter.context.getSystemService("audio");
                am.dispatchMediaKeyEvent(new KeyEvent(0, 86));
                am.dispatchMediaKeyEvent(new KeyEvent(0, 128));
            } catch (Exception ignored) {
                return;
            }
            // Runs only if the AudioManager dispatch did not throw, and posts StartupTask with
            // code 2 on the stop button's view one second later.
            holder.stopButton.postDelayed(new StartupTask(2), 1000L);
            return;
        }
        try {
            ShowBadgeListenerService.myService.getClass();
            MediaController mediaController = ShowBadgeListenerService.getMediaController();
            // State 3 sends pause and schedules a pause key 400 ms later; any other state sends
            // play and schedules StartupTask with code 3.
            if (mediaController.getPlaybackState().getState() == 3) {
                mediaController.getTransportControls().pause();
                holder.adapter.handler.postDelayed(new PlayPauseKeyRunnable(), 400L);
            } else {
                mediaController.getTransportControls().play();
                holder.adapter.handler.postDelayed(new StartupTask(3), 400L);
            }
        } catch (Exception ignored) {}
    }
}
