/*
 * Connects the control-center panel to the music notification listener service once binding
 * succeeds. It stores the service on the panel, registers a remote controller and adds the panel
 * as a client update listener. The binder must be a MusicServiceBinder, so only a bind within the
 * same process to that service works. Disconnection leaves the panel's fields untouched.
 */
package app.controlcenter.toggles;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrovan.controlcenter.ControlCenterPanel;

import music.MusicServiceBinder;
import services.MusicNotificationListenerService;

public final class MusicServiceConnection implements ServiceConnection {
    public final ControlCenterPanel panel;

    public MusicServiceConnection(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        MusicNotificationListenerService musicNotificationListenerService = ((MusicServiceBinder) iBinder).service;
        ControlCenterPanel panel = this.panel;
        panel.notificationService = musicNotificationListenerService;
        // remoteController is set before the panel is registered for updates; until it is set,
        // CallbackHandler skips progress refreshes.
        panel.remoteController = panel.notificationService.registerRemoteController();
        panel.notificationService.addExternalClientUpdateListener(panel);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
