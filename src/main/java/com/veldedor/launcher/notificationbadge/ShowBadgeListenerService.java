package com.veldedor.launcher.notificationbadge;

import android.content.ComponentName;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.dispatch.BurstLauncher;
import app.task.MultiTaskRunnable;

import com.veldedor.launcher.Launcher;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import com.veldedor.notificationtoolbar.OverlayService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The notification listener: counts each app's clearable notifications and has the launcher show the count on the
 * app's icons. myService is the connected listener that the notification center and media controls use.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
    public static ShowBadgeListenerService myService;
    /** The running launcher, set when it is created. */
    public static WeakReference<Launcher> sLauncher;
    /** The apps ("package;user") last sent a count above 0: one whose notifications went while not connected gets 0. */
    private static final java.util.HashSet<String> sCounted = new java.util.HashSet<>();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
        registerCallbackAgain();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        if (myService == this) {
            myService = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myService == this) {
            myService = null;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        updateBadge(sbn);
        // The open notification center (OverlayService's) gets the new one at the top of its list
        // (MultiTaskRunnable kind 7); it shows the kinds that its own load (TaskRunnable kind 14) keeps.
        OverlayService host = OverlayService.instance;
        NotificationCenterView center = host != null ? host.notificationCenterView : null;
        if (center != null && NotificationCenterView.getNotificationType(this, sbn) == 0) {
            center.post(new MultiTaskRunnable(7, sbn, new BurstLauncher(this, center)));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        updateBadge(sbn);
    }

    /** Sends the counts of all apps with notifications again, after the launcher or the listener (re)started. */
    public static void registerCallbackAgain() {
        if (myService == null) {
            return;
        }
        try {
            java.util.HashSet<String> gone = new java.util.HashSet<>(sCounted);
            for (StatusBarNotification sbn : myService.getActiveNotifications()) {
                gone.remove(sbn.getPackageName() + ";" + sbn.getUser().hashCode());
                myService.updateBadge(sbn);
            }
            Launcher launcher = sLauncher != null ? sLauncher.get() : null;
            for (String key : gone) {
                sCounted.remove(key);
                if (launcher != null) {
                    Launcher.updateIconBadge(launcher, key, 0);
                }
            }
        } catch (Exception e) {
            // not connected: the counts come with the next notification
        }
    }

    private void updateBadge(StatusBarNotification sbn) {
        Launcher launcher = sLauncher != null ? sLauncher.get() : null;
        // the icons (Launcher$56 matches them by package alone) are the launcher's own user's apps: another user's
        // (a work profile's) count isn't theirs; one posted for all or the current user (an id below 0) is
        int user = sbn.getUser().getIdentifier();
        if (launcher == null || user >= 0 && user != android.os.Process.myUserHandle().getIdentifier()) {
            return;
        }
        int count = 0;
        // An app taken off the badge apps (DefaultBadgeAppsActivity) gets 0, which clears its badge.
        boolean shows = !(";" + com.veldedor.launcher.setting.data.SettingData.getNotificationAppsPkg(this,
                DefaultBadgeAppsActivity.KEY_NO_BADGE_APPS)).contains(";" + sbn.getPackageName() + ";");
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification item : active) {
                    if (shows && item.isClearable() && item.getPackageName().equals(sbn.getPackageName())
                            && item.getUser().equals(sbn.getUser())) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
        String key = sbn.getPackageName() + ";" + sbn.getUser().hashCode();
        if (count > 0) {
            sCounted.add(key);
        } else {
            sCounted.remove(key);
        }
        Launcher.updateIconBadge(launcher, key, count);
    }

    /**
     * The controller of the first active media session, which this listener may see once it has notification access;
     * null while not connected or when nothing plays.
     */
    public static MediaController getMediaController() {
        if (myService == null) {
            return null;
        }
        try {
            MediaSessionManager manager = (MediaSessionManager) myService.getSystemService(MEDIA_SESSION_SERVICE);
            List<MediaController> controllers = manager.getActiveSessions(
                    new ComponentName(myService, ShowBadgeListenerService.class));
            return controllers == null || controllers.isEmpty() ? null : controllers.get(0);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Presses and releases a media key: on the playing session, or else as the system's media key. */
    public void sendMusicKeyEvent(int keyCode) {
        long now = SystemClock.uptimeMillis();
        android.view.KeyEvent down = new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, keyCode, 0);
        android.view.KeyEvent up = new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, keyCode, 0);
        MediaController controller = getMediaController();
        if (controller != null) {
            controller.dispatchMediaButtonEvent(down);
            controller.dispatchMediaButtonEvent(up);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.dispatchMediaKeyEvent(down);
            audioManager.dispatchMediaKeyEvent(up);
        }
    }

    /** Closes the media player: the playing session, if any, is told to stop. */
    public static void closeMpController() {
        MediaController controller = getMediaController();
        if (controller != null) {
            controller.getTransportControls().stop();
        }
    }
}
