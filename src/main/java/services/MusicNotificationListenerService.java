package services;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.ArrayList;

import music.MusicServiceBinder;

/**
 * Notification listener that gives the control center the playing media: with notification access
 * granted it may register a RemoteController, whose client updates (track, artwork, play state) it
 * hands on to the panels that listen. A bind from this app gets a MusicServiceBinder; the system's
 * own bind gets the listener interface.
 */
public final class MusicNotificationListenerService extends NotificationListenerService implements RemoteController.OnClientUpdateListener {
    public RemoteController remoteController;
    public final ArrayList<RemoteController.OnClientUpdateListener> clientUpdateListeners = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        if (NotificationListenerService.SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new MusicServiceBinder(this);
    }

    /**
     * Registers one remote controller for the service's lifetime (artwork up to 512 px) and
     * returns it; later calls return the same one.
     */
    public RemoteController registerRemoteController() {
        if (this.remoteController == null) {
            this.remoteController = new RemoteController(this, this);
            try {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerRemoteController(this.remoteController);
                this.remoteController.setArtworkConfiguration(512, 512);
            } catch (Exception e) {
                e.printStackTrace();
                this.remoteController = null;
            }
        }
        return this.remoteController;
    }

    public void addExternalClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        if (listener != null && !this.clientUpdateListeners.contains(listener)) {
            this.clientUpdateListeners.add(listener);
        }
    }

    public void removeExternalClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        this.clientUpdateListeners.remove(listener);
    }

    /**
     * Sends a media key (down, then up) to the playing client. Without one, the key goes to the
     * music app chosen for the control center ("control_center_music_player") as a media-button
     * broadcast.
     */
    public void sendMusicKeyEvent(int keyCode) {
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
        if (this.remoteController != null && this.remoteController.sendMediaKeyEvent(down)) {
            this.remoteController.sendMediaKeyEvent(up);
            return;
        }
        String player = getSharedPreferences("control_center_music_player", Context.MODE_PRIVATE).getString("control_center_music_player", null);
        if (TextUtils.isEmpty(player)) {
            return;
        }
        for (KeyEvent event : new KeyEvent[]{down, up}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setPackage(player);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (this.remoteController != null) {
            try {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterRemoteController(this.remoteController);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.clientUpdateListeners.clear();
        super.onDestroy();
    }

    @Override
    public void onClientChange(boolean clearing) {
        for (RemoteController.OnClientUpdateListener listener : new ArrayList<>(this.clientUpdateListeners)) {
            listener.onClientChange(clearing);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        for (RemoteController.OnClientUpdateListener listener : new ArrayList<>(this.clientUpdateListeners)) {
            listener.onClientPlaybackStateUpdate(state);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        for (RemoteController.OnClientUpdateListener listener : new ArrayList<>(this.clientUpdateListeners)) {
            listener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        for (RemoteController.OnClientUpdateListener listener : new ArrayList<>(this.clientUpdateListeners)) {
            listener.onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        for (RemoteController.OnClientUpdateListener listener : new ArrayList<>(this.clientUpdateListeners)) {
            listener.onClientMetadataUpdate(metadataEditor);
        }
    }
}
