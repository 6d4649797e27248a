/*
 * Seeks the active media session when the user drags the seek bar; the start and stop of tracking
 * are ignored.
 */
package app.notifications.ui;

import android.widget.SeekBar;

import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code report fromUser as false, so only the user's drags lead to
        // a seek.
        if (fromUser) {
            ShowBadgeListenerService.myService.getClass();
            if (ShowBadgeListenerService.getMediaController() != null) {
                ShowBadgeListenerService.myService.getClass();
                // Progress is taken as seconds and seekTo expects milliseconds, so 75 becomes
                // 75000.
                ShowBadgeListenerService.getMediaController().getTransportControls().seekTo(progress * 1000);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
