/*
 * Thread whose mode picks one of three jobs. Mode 0 loops while the GetFeedBackService is running:
 * it refreshes uid, product name and saved time in requestJson, calls sendRequest(2, …), then
 * sleeps for pollInterval. Mode 1 cancels, through ShowBadgeListenerService.myService, every
 * notification in a DimViewHolder adapter's groups, clears the groups and posts a DelayedTask. Any
 * other mode sleeps five seconds once if the listener is unset, then queues a TaskRunnable if it
 * is set.
 */
package app.feedback;

import app.dispatch.ActionClickListener2;
import app.dispatch.DelayedTask;
import app.dispatch.TaskRunnable;
import app.executor.BackgroundExecutor;
import app.notifications.ui.DimViewHolder;
import app.notifications.ui.GroupItem;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public final class ServiceWorker extends Thread {

    public final int mode;
    /**
     * Cast per mode: a GetFeedBackService for 0, and for 1 an ActionClickListener2 whose target is
     * a DimViewHolder.
     */
    public final Object target;

    public ServiceWorker(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                while (true) {
                    final GetFeedBackService s = (GetFeedBackService) this.target;
                    // running is read once per pass, so clearing it takes effect only after the
                    // current sleep ends.
                    if (!s.running) {
                        break;
                    }
                    try {
                        s.preferences = s.getSharedPreferences("cache", Context.MODE_PRIVATE);
                        try {
                            s.requestJson.put("uid", com.bumptech.glide.e_2.x(s.getApplicationContext()));
                            s.requestJson.put("product_name", MainActivity.productName);
                            // With no saved time, 0 is sent.
                            s.requestJson.put("time", s.preferences.getLong("time", 0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        s.sendRequest(2, s.requestJson.toString());
                        Thread.sleep(s.pollInterval);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            case 1:
                final ActionClickListener2 listener = (ActionClickListener2) this.target;
                super.run();

                try {
                    for (Iterator it = ((DimViewHolder) listener.target).adapter.groups.iterator(); it.hasNext(); ) {
                        ArrayList<StatusBarNotification> arrayList = ((GroupItem) it.next()).notifications;
                        for (StatusBarNotification statusBarNotification : arrayList) {
                            NotificationListenerService notificationListenerService = ShowBadgeListenerService.myService;
                            // With no listener connected the notifications remain, but the groups
                            // are still cleared below.
                            if (notificationListenerService != null) {
                                notificationListenerService.cancelNotification(statusBarNotification.getKey());
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ((DimViewHolder) listener.target).adapter.groups.clear();
                ((DimViewHolder) listener.target).adapter.handler.post(new DelayedTask(this, 19));
                return;
            default:
                break;
        }
        super.run();
        // give the notification listener time to connect
        if (ShowBadgeListenerService.myService == null) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        if (ShowBadgeListenerService.myService != null) {
            BackgroundExecutor.execute(new TaskRunnable(this, 14));
        }
    }
}
