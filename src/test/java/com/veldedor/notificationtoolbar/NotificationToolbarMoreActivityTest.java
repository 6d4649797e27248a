/*
 * Checks the notification toolbar's "more" screen from start to end. The test starts the home host
 * with one app installed and opens the screen. It finds the Wi-Fi list row whose tag is that app's
 * AppInfo and clicks it. It then presses the save button and the enable checkbox. It checks the
 * tab string written to SettingData, the enable setting and the first broadcast the application
 * sent.
 */
package com.veldedor.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification toolbar's "more" screen: an app picked for a tab is stored, and the toolbar is switched on. */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarMoreActivityTest {

    /**
     * The application context is used to build the screen's intent and to read back what the
     * screen stored in SettingData.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedAppIsStoredForItsTabAndTheToolbarIsSwitchedOn() {
        ComponentName maps = HomeHost.installApps("Maps")[0];
        HomeHost.start();
        // nothing stored yet: the five pages with their built-in entries
        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class,
                new Intent(app, NotificationToolbarMoreActivity.class)).setup().get();
        // Idling the main looper runs the tasks posted during setup, so the tab container is
        // complete before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = screen.findViewById(R.id.tab_button_container);
        assertEquals(5, tabs.getChildCount());

        // Pick Maps on the Wi-Fi page.
        ListView wifi = screen.wifiList;
        // The row starts at -1 and stays there if no adapter item has the Maps component, which
        // the assertion below catches. If the component matched more than once, the last match
        // would win.
        int row = -1;
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            if (maps.equals(((AppInfo) screen.adapter.getItem(i)).componentName)) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // A ListView only creates its row views when it is laid out. Measuring and laying out the
        // root at exactly 1080 by 2400 pixels gives the Wi-Fi list children to search by tag.
        screen.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        screen.rootView.layout(0, 0, 1080, 2400);
        View item = null;
        for (int i = 0; i < wifi.getChildCount(); i++) {
            // The tag is compared by identity, so the row view must carry the same AppInfo
            // instance the adapter returns. If that row is not among the laid-out children, item
            // stays null and the click below throws.
            if (wifi.getChildAt(i).getTag() == screen.adapter.getItem(row)) {
                item = wifi.getChildAt(i);
            }
        }
        item.performClick();
        // Tab index 1 is the second of the five tabs, the Wi-Fi page. Picking Maps there replaces
        // that tab's title with the app's label.
        assertEquals("Maps", ((TextView) tabs.getChildAt(1).findViewById(R.id.title)).getText().toString());

        screen.findViewById(R.id.tb).performClick();
        // The stored value lists the five tabs in order, each followed by ';'. Maps' flattened
        // short component name sits in the second slot, the one picked on the Wi-Fi page.
        assertEquals("TAB_ALL_APPS;" + maps.flattenToShortString() + ";TAB_DATA;TAB_BATTERY;TAB_BOOST;",
                SettingData.getNotificationToolbarMore(app));

        ((CheckBox) screen.findViewById(R.id.enable_toggle)).performClick();
        assertTrue(SettingData.getCommonEnableNotificationToolbar(app));
        // Index 0 requires the enable-change broadcast to be the first broadcast the application
        // sent during this test.
        assertEquals("com.veldedor.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
