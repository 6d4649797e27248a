package music;

import android.os.Binder;

import services.MusicNotificationListenerService;

/**
 * Local binder of the music listener service: a client in this process reads the service from it.
 */
public final class MusicServiceBinder extends Binder {
    public final MusicNotificationListenerService service;

    public MusicServiceBinder(MusicNotificationListenerService service) {
        this.service = service;
    }
}
