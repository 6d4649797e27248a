/*
 * Handles the header's previous and next buttons: command 0 skips back and any other value skips
 * forward. Each also posts MediaKeyRunnable with the matching command 400 ms later on the
 * adapter's handler.
 */
package app.notifications.ui;

import android.view.View;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

public final class SkipTrackClickListener implements View.OnClickListener {
    public final int command;
    public final NotificationBadgeHolder holder;

    public SkipTrackClickListener(NotificationBadgeHolder holder, int command) {
        this.command = command;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (command == 0) {
            try {
                // getClass() throws when myService is null, ending the try block before anything
                // is sent.
                ShowBadgeListenerService.myService.getClass();
                ShowBadgeListenerService.getMediaController().getTransportControls().skipToPrevious();
                // Posted only after the transport call succeeds; an exception anywhere in the
                // block skips it.
                holder.adapter.handler.postDelayed(new MediaKeyRunnable(0), 400L);
            } catch (Exception ignored) {}
            return;
        }
        try {
            ShowBadgeListenerService.myService.getClass();
            ShowBadgeListenerService.getMediaController().getTransportControls().skipToNext();
            holder.adapter.handler.postDelayed(new MediaKeyRunnable(1), 400L);
        } catch (Exception ignored) {}
    }
}
