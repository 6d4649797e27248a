/*
 * Applies badge updates on the launcher side. Message 2015 sets the badge of the icon named by
 * Launcher.gmail_icon_name to the count in arg1. Message 3001 adds obj as a notification clone
 * bitmap when arg1 is -1, and otherwise removes the clone identified by arg1.
 */
package com.veldedor.launcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class Launcher$55 extends Handler {
    final Launcher launcher;

    public Launcher$55(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void handleMessage(Message data) {
        // 2015: Gmail unread count; 3001: notification clone bitmap add (arg1 == -1) or remove
        if (data.what == 2015) {
            Launcher.updateIconBadge(launcher, Launcher.gmail_icon_name, data.arg1);
        } else if (data.what == 3001) {
            // Without a notification badge helper, 3001 messages are dropped; other message codes
            // are ignored as well.
            if (Launcher.getNotificationBadgeHelper(launcher) != null) {
                if (data.arg1 != -1) {
                    Launcher.getNotificationBadgeHelper(launcher).removeNotificationCloneBitmap(data.arg1);
                } else {
                    Launcher.getNotificationBadgeHelper(launcher).addNotificationCloneBitmap((Bitmap) data.obj);
                }
            }
            return;
        }
    }
}
