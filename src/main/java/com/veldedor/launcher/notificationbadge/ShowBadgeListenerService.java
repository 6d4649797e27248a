package com.veldedor.launcher.notificationbadge;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.veldedor.launcher.Launcher;

import java.lang.ref.WeakReference;

/**
 * The notification listener: counts each app's clearable notifications and has the launcher show the count on the
 * app's icons. myService is the connected listener that the notification center and media controls use.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
    public static ShowBadgeListenerService myService;
    /** The running launcher, set when it is created. */
    public static WeakReference<Launcher> sLauncher;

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
            for (StatusBarNotification sbn : myService.getActiveNotifications()) {
                myService.updateBadge(sbn);
            }
        } catch (Exception e) {
            // not connected: the counts come with the next notification
        }
    }

    private void updateBadge(StatusBarNotification sbn) {
        Launcher launcher = sLauncher != null ? sLauncher.get() : null;
        if (launcher == null) {
            return;
        }
        int count = 0;
        // An app taken off the badge apps (DefaultBadgeAppsActivity) gets 0, which clears its badge.
        boolean shows = !com.veldedor.launcher.setting.data.SettingData.getNotificationAppsPkg(this,
                DefaultBadgeAppsActivity.KEY_NO_BADGE_APPS).contains(sbn.getPackageName() + ";");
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
        Launcher.updateIconBadge(launcher, sbn.getPackageName() + ";" + sbn.getUser().hashCode(), count);
    }
}
