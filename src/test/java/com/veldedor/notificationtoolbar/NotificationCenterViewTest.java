package com.veldedor.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.notifications.ui.GroupItem;
import app.notifications.ui.GroupViewHolder;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.R;
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The notification center. These tests start at the view because nothing in the app
 * opens it: OverlayService, its host, is started by nothing and nothing calls setPanelShown(true). The center is
 * made as its host keeps it (OverlayService.notificationCenterView, added to the window with its own params).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationCenterViewTest {
    private ShowBadgeListenerService listener;
    private ServiceController<OverlayService> host;

    @Before
    public void postNotifications() {
        HomeHost.installApps("Alpha", "Beta");
        // an installed app has an icon; the rows show it beside the app's name
        for (String pkg : new String[] {"com.example.alpha", "com.example.beta"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg,
                    new ColorDrawable(Color.BLUE));
        }
        listener = Robolectric.setupService(ShowBadgeListenerService.class);
        listener.onListenerConnected();
        long old = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(20);
        post("com.example.alpha", 1, "Old one", old);
        post("com.example.alpha", 2, "Old two", old + 1000);
        post("com.example.beta", 3, "Beta's", old);
        post("com.example.beta", 4, "Fresh", System.currentTimeMillis());
    }

    @After
    public void stopHost() {
        if (host != null) {
            host.destroy();
        }
    }

    /** As the system does: the notification joins the active ones, then the listener is told. */
    private StatusBarNotification post(String pkg, int id, String title, long when) {
        return post(pkg, id, new Notification.Builder(listener, "c").setContentTitle(title).setContentText("text"), when);
    }

    private StatusBarNotification post(String pkg, int id, Notification.Builder n, long when) {
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n.build(),
                Process.myUserHandle(), when);
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    private NotificationCenterView openCenter() throws InterruptedException {
        host = Robolectric.buildService(OverlayService.class).create();
        NotificationCenterView center = new NotificationCenterView(host.get());
        host.get().notificationCenterView = center;
        center.windowManager.addView(center, center.getLayoutParams());
        // its worker thread loads the listener's notifications, then posts them to the view
        for (int i = 0; i < 100 && center.adapter.getItemCount() == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    private static int[] types(RecyclerView.Adapter<?> adapter) {
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        return types;
    }

    @Test
    public void olderNotificationsAreGroupedByAppAndNewOnesComeFirst() throws Exception {
        // left out: an empty one, the launcher's own, a media player's
        Notification.Builder song = new Notification.Builder(listener, "c").setContentTitle("Song").setStyle(
                new Notification.MediaStyle().setMediaSession(new android.media.session.MediaSession(listener, "m").getSessionToken()));
        post("com.example.beta", 7, new Notification.Builder(listener, "c"), System.currentTimeMillis());
        post("com.example.beta", 8, "From " + listener.getString(R.string.app_name), System.currentTimeMillis());
        post("com.example.beta", 9, song, System.currentTimeMillis());
        NotificationCenterView center = openCenter();
        // header, the fresh one, the dim row, Alpha's group of two, Beta's single one
        assertEquals("[0, 1, 3, 2, 11]", Arrays.toString(types(center.adapter)));
        RecyclerView list = center.recyclerView;
        GroupViewHolder alpha = (GroupViewHolder) list.findViewHolderForAdapterPosition(3);
        assertEquals("ALPHA", alpha.appName.getText().toString());
        assertEquals("Old one", alpha.titleText.getText().toString());
        assertEquals("1 " + center.getContext().getString(R.string.nc_more_notifications), alpha.countText.getText().toString());

        // one posted while the center is open goes to the top
        post("com.example.beta", 10, song, System.currentTimeMillis());
        post("com.example.alpha", 5, "Newest", System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0, 1, 1, 3, 2, 11]", Arrays.toString(types(center.adapter)));
        assertEquals(5, ((StatusBarNotification) center.notifications.get(0)).getId());
    }

    /** A title posted as styled text (a bold span) is shown on its row, not hidden. */
    @Test
    public void aStyledTitleIsShownOnItsRow() throws Exception {
        android.text.SpannableString title = new android.text.SpannableString("Bold news");
        title.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 4, 0);
        post("com.example.beta", 6, new Notification.Builder(listener, "c").setContentTitle(title).setContentText("text"),
                System.currentTimeMillis());
        NotificationCenterView center = openCenter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < center.adapter.getItemCount(); i++) {
            if (center.adapter.getItemViewType(i) == 1) {
                android.widget.TextView row = ((app.notifications.ui.NotificationItemViewHolder)
                        center.recyclerView.findViewHolderForAdapterPosition(i)).titleText;
                shown.append(row.getVisibility() == View.VISIBLE ? row.getText() + ";" : "");
            }
        }
        assertEquals("Fresh;Bold news;", shown.toString());
    }

    /** At night the rows' text is white (GroupAdapter.textColor): it reads on the rows' cards too. */
    @Test
    public void atNightTheRowsTextReadsOnTheirCards() throws Exception {
        com.veldedor.launcher.setting.data.SettingData.setNightModeEnable(RuntimeEnvironment.getApplication(), true);
        RecyclerView list = openCenter().recyclerView;
        app.notifications.ui.NotificationItemViewHolder fresh =
                (app.notifications.ui.NotificationItemViewHolder) list.findViewHolderForAdapterPosition(1);
        GroupViewHolder alpha = (GroupViewHolder) list.findViewHolderForAdapterPosition(3);
        for (RecyclerView.ViewHolder row : new RecyclerView.ViewHolder[] {fresh, alpha}) {
            android.widget.TextView title = row == fresh ? fresh.titleText : alpha.titleText;
            assertEquals(Color.WHITE, title.getCurrentTextColor());
            int card = ((ColorDrawable) row.itemView.findViewById(R.id.nc_blur_container).getBackground()).getColor();
            // the card over a black wallpaper, the darkest it can be
            org.junit.Assert.assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(Color.WHITE,
                    androidx.core.graphics.ColorUtils.compositeColors(card, Color.BLACK)) >= 3);
        }
    }

    @Test
    public void swipedGroupAboveTheOpenOneLeavesThatOneOpen() throws Exception {
        post("com.example.beta", 6, "Beta's second", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(30));
        NotificationCenterView center = openCenter();
        // groups: Alpha's two, Beta's two; a tap opens Alpha's, and Beta's row below it shows Beta's first one
        center.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        center.recyclerView.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        GroupViewHolder beta = (GroupViewHolder) center.recyclerView.findViewHolderForAdapterPosition(6);
        assertEquals("BETA", beta.appName.getText().toString());
        // a tap on it opens Beta's instead
        beta.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("[0, 1, 3, 2, 4, 111, 111]", Arrays.toString(types(center.adapter)));

        // Alpha's row, above it, swiped away: Beta's group stays open
        swipe(center.recyclerView, 3);
        assertEquals("[0, 1, 3, 4, 111, 111]", Arrays.toString(types(center.adapter)));
    }

    /** A finger drags the row at this position off to the right. */
    private static void swipe(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + 20, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x + step * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP,
                x + list.getWidth(), y, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private void assertCancelled(String key) {
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            assertFalse(key.equals(sbn.getKey()));
        }
        assertEquals(3, listener.getActiveNotifications().length);
    }

    @Test
    public void swipedNotificationIsRemovedAndCancelled() throws Exception {
        NotificationCenterView center = openCenter();
        String key = ((StatusBarNotification) center.notifications.get(0)).getKey();
        swipe(center.recyclerView, 1);
        assertEquals("[0, 3, 2, 11]", Arrays.toString(types(center.adapter)));
        assertCancelled(key);
    }

    @Test
    public void swipedNotificationOfAnOpenGroupLeavesIt() throws Exception {
        NotificationCenterView center = openCenter();
        // a tap opens Alpha's group: its header, then its two notifications
        center.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("[0, 1, 3, 4, 111, 111, 1111]", Arrays.toString(types(center.adapter)));
        String key = ((StatusBarNotification) ((GroupItem) center.hiddenItems.get(0)).notifications.get(0)).getKey();

        swipe(center.recyclerView, 4);
        assertEquals("[0, 1, 3, 4, 111, 1111]", Arrays.toString(types(center.adapter)));
        assertCancelled(key);
        // Beta's row, below the open group, swiped away: the group stays open
        swipe(center.recyclerView, 5);
        assertEquals("[0, 1, 3, 4, 111]", Arrays.toString(types(center.adapter)));
        // its last one swiped too: the emptied group goes
        swipe(center.recyclerView, 4);
        assertEquals("[0, 1]", Arrays.toString(types(center.adapter)));
        assertEquals(1, listener.getActiveNotifications().length);
    }
}
