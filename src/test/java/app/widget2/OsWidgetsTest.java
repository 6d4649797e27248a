package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.launcher.action.WidgetHolderView;
import app.widget.clock.ClockWidgetState;
import app.widget.clock.MaterialClockWidget;
import app.quicksettings.DataRingerToggle;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.switchwidget.SettingSwitchActivity;
import com.veldedor.switchwidget.SwitchViewImageView;
import com.veldedor.widget.AgendaWidgetTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The card widgets that the launcher's widget host makes by kind, put on the desktop and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OsWidgetsTest {

    private static View onDesktop(Launcher launcher, int kind, long widgetId) {
        View widget = launcher.getKKWidgetHost().createView(launcher, kind, null, widgetId);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 0, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void switchCardsWifiOpensTheWifiSettingsAndSwitchesOpensTheSwitchSettings() {
        WifiManager wifiManager = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifiManager.setWifiEnabled(false);
        Launcher launcher = HomeHost.start().get();
        FlipWidgetHolder card = (FlipWidgetHolder) onDesktop(launcher, 8100, 100L);
        ImageView wifiSwitch = card.findViewById(R.id.os_switch_wifi);
        assertEquals(R.drawable.cc_wifi_off, shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());
        // Wi-Fi switched on elsewhere: the switch follows
        wifiManager.setWifiEnabled(true);
        launcher.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cc_wifi_on, shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());

        // Android 10 and later: apps may not switch Wi-Fi, so the tap opens its settings
        card.findViewById(R.id.os_switch_wifi).performClick();
        Intent wifi = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.WIFI_SETTINGS", wifi.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, wifi.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        card.findViewById(R.id.os_switch_setting).performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(15, settings.getIntExtra("WidgetId", 0));
    }

    @Test
    public void calendarCardOpensTheCalendarOnceItMayReadIt() {
        Launcher launcher = HomeHost.start().get();
        CalendarWidgetModel card = (CalendarWidgetModel) onDesktop(launcher, 8022, 22L);

        // without the calendar permission a tap only asks for it
        card.headerView.performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals(3002, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        card.headerView.performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        // the calendar app's launcher activity (Robolectric's package manager ignores the category
        // selector, so it answers with the first launcher activity)
        assertEquals(UIUtil.getCalenderIntent(launcher.getPackageManager()).getComponent(), opened.getComponent());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
    }

    /** Refused at the prompt, then allowed in the system settings: back on the home screen the card stops asking. */
    @Test
    public void calendarCardAllowedInTheSystemSettingsStopsAskingOnReturn() {
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        CalendarWidgetModel card = (CalendarWidgetModel) onDesktop(launcher, 8022, 22L);
        AgendaWidgetTest.shown(launcher);
        card.headerView.performClick();
        launcher.onRequestPermissionsResult(3002, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{-1});
        assertEquals(View.VISIBLE, card.emptyView.getVisibility());

        // the window manager hides the launcher's window while the settings are in front, and shows it again
        controller.pause().stop();
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, false));
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        controller.restart().start().resume();
        AgendaWidgetTest.shown(launcher);
        assertNull(card.emptyView);
    }

    /** A tap at the middle of target, as a finger gives it to the card. */
    private static void tapOn(View card, View target) {
        int[] at = new int[2];
        int[] cardAt = new int[2];
        target.getLocationInWindow(at);
        card.getLocationInWindow(cardAt);
        float x = at[0] - cardAt[0] + target.getWidth() / 2f;
        float y = at[1] - cardAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calendarCardSaysWhyItAsksThenShowsTheEventsOnItsFace() throws Exception {
        AgendaWidgetTest.Events events = Robolectric.setupContentProvider(AgendaWidgetTest.Events.class, "com.android.calendar");
        ContentValues dentist = new ContentValues();
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        dentist.put("title", "Dentist");
        dentist.put("calendar_color", "-14575885");
        dentist.put("dtstart", tomorrow);
        dentist.put("dtend", tomorrow + 3_600_000L);
        events.insert(null, dentist);
        Launcher launcher = HomeHost.start().get();
        // 4 by 2, as the widget list places it
        CalendarWidgetModel card = (CalendarWidgetModel) launcher.getKKWidgetHost().createView(launcher, 8022, null, 22L);
        launcher.getWorkspace().addInScreen(card, -100, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 0, 4, 2);
        AgendaWidgetTest.shown(launcher);
        // the month's grid, after the weekday letters S M T W T F S: the 1st under its weekday, then each day in turn
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int at = 6 + first.get(Calendar.DAY_OF_WEEK);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals("1", card.dayLabels.get(at));
        assertEquals(String.valueOf(days), card.dayLabels.get(at + days - 1));

        // without the calendar permission the card says so, and a tap on that line asks for it
        assertEquals(launcher.getString(R.string.calendar_permission_prompt), card.emptyView.getText().toString());
        tapOn(card, card.emptyView);
        assertEquals(3002, shadowOf(launcher).getLastRequestedPermission().requestCode);

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        launcher.onRequestPermissionsResult(3002, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{0});
        // the events are read on the task executor and handed back to the main thread
        for (int i = 0; i < 100 && card.eventList.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(card.emptyView);
        // the event is listed inside the card
        View row = card.eventList.getChildAt(0);
        assertEquals("Dentist", ((TextView) row.findViewById(R.id.label)).getText().toString());
        // with its time under it and its calendar's colour beside it
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_pin_time).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.local_time_icon).getVisibility());
        // today is marked in the month's grid: white on its dot
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        TextView todayCell = (TextView) card.dayGrid.getChildAt(card.dayLabels.indexOf(today));
        assertEquals(today, todayCell.getText().toString());
        assertEquals(android.graphics.Color.WHITE, todayCell.getCurrentTextColor());
        int[] rowAt = new int[2];
        int[] cardAt = new int[2];
        row.getLocationInWindow(rowAt);
        card.mWidgetContainer.getLocationInWindow(cardAt);
        assertTrue(rowAt[1] + row.getHeight() <= cardAt[1] + card.mWidgetContainer.getHeight());
    }

    /** Without a Wi-Fi panel (no app answers it) the switch widget's Wi-Fi says so, as the Wi-Fi card's does. */
    @Test
    public void switchWidgetsWifiWithNoWifiPanelSaysSo() {
        Launcher launcher = HomeHost.start().get();
        WidgetHolderView widget = (WidgetHolderView) onDesktop(launcher, 8089, 89L);
        shadowOf(launcher.getApplication()).checkActivities(true);
        widget.findViewById(R.id.switch_widget_icon1).performClick();
        assertEquals(launcher.getString(R.string.activity_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchWidgetTogglesItsSettingAndFollowsANewOrder() {
        Launcher launcher = HomeHost.start().get();
        WidgetHolderView widget = (WidgetHolderView) onDesktop(launcher, 8089, 89L);
        SwitchViewImageView first = widget.findViewById(R.id.switch_widget_icon1);

        // the first switch is Wi-Fi: on Android 10 and later its tap opens the Wi-Fi panel
        first.performClick();
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(launcher).getNextStartedActivity().getAction());

        // the app corner opens this widget's switch order; a tapped switch moves to the front
        widget.findViewById(R.id.switch_widget_app_container).performClick();
        Intent order = shadowOf(launcher).getNextStartedActivity();
        assertEquals(89, order.getIntExtra("WidgetId", 0));
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class, order).setup().get();
        ListView switches = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // each switch is listed by its name, not by its key in the order ("Wifi", "ScreenTimeout")
        assertEquals(launcher.getString(R.string.toggle_wifi_label),
                ((TextView) switches.getAdapter().getView(0, null, switches)).getText().toString());
        assertEquals(launcher.getString(R.string.toggle_screen_timeout),
                ((TextView) switches.getAdapter().getView(9, null, switches)).getText().toString());
        shadowOf(switches).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sound", WallpaperUtils2.loadSwitchOrder(launcher, 89).get(0));
        // the widget bound its switches again, Sound first
        SwitchViewImageView rebound = widget.findViewById(R.id.switch_widget_icon1);
        assertEquals(DataRingerToggle.class, rebound.toggle.getClass());
    }

    /** Taken off the desktop and put back, as a recycled page is, the switch widget still follows a new order. */
    @Test
    public void switchWidgetPutBackFollowsANewOrder() {
        Launcher launcher = HomeHost.start().get();
        WidgetHolderView widget = (WidgetHolderView) onDesktop(launcher, 8089, 89L);
        ViewGroup parent = (ViewGroup) widget.getParent();
        parent.removeView(widget);
        parent.addView(widget);
        shadowOf(Looper.getMainLooper()).idle();

        launcher.getSharedPreferences("switch_order", 4).edit().putString("89", "Sound,Wifi,Data,ScreenTimeout").commit();
        launcher.sendBroadcast(new Intent(SettingSwitchActivity.ACTION_UPDATE).putExtra("WidgetId", 89)
                .setPackage(launcher.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        SwitchViewImageView first = widget.findViewById(R.id.switch_widget_icon1);
        assertEquals(DataRingerToggle.class, first.toggle.getClass());
    }

    @Test
    public void switchWidgetWithTheScreenTimeoutSwitchBindsAndItsTapStepsTheTimeout() throws Exception {
        Launcher launcher = HomeHost.start().get();
        launcher.getSharedPreferences("switch_order", 4).edit().putString("90", "ScreenTimeout,Wifi,Data,Sound").commit();
        WidgetHolderView widget = (WidgetHolderView) onDesktop(launcher, 8089, 90L);
        SwitchViewImageView first = widget.findViewById(R.id.switch_widget_icon1);
        // no timeout stored reads as the first step (10 s): a tap moves on to 30 s
        first.performClick();
        assertEquals(30000, Settings.System.getInt(launcher.getContentResolver(), "screen_off_timeout"));
    }

    @Test
    public void materialAndCompactClocksShowTheCurrentTime() {
        Launcher launcher = HomeHost.start().get();
        MaterialClockWidget material = (MaterialClockWidget) onDesktop(launcher, 8017, 17L);
        Calendar now = Calendar.getInstance();
        assertEquals(0f, dialOff(material.minuteView.getRotation(), now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10f), 1f);
        // put on the desktop, it takes its dark dial
        assertEquals(R.drawable.clock_ios_4_2_dial_dark, shadowOf(material.dialView.getDrawable()).getCreatedFromResId());

        long since = System.currentTimeMillis();
        CompactClockWidget compact = (CompactClockWidget) onDesktop(launcher, 8093, 93L);
        SimpleDateFormat hhmm = new SimpleDateFormat(DateFormat.is24HourFormat(launcher) ? "HH:mm" : "hh:mm", Locale.getDefault());
        assertEquals(hhmm.format(HomeHost.shownAt(since, compact.timeText.getText().toString(), hhmm::format)),
                compact.timeText.getText().toString());
    }

    @Test
    public void theCompactClockFollowsATimeChange() {
        // the time receiver is registered once per process on the application; each test has a new one
        app.flags.TimeChangeRegistry.receiver = null;
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(HomeHost.zoneAt(3));
            CompactClockWidget compact = (CompactClockWidget) onDesktop(HomeHost.start().get(), 8101, 101L);
            assertEquals("03:", compact.timeText.getText().toString().substring(0, 3));
            // the zone moved on (the system's time set): the clock follows at the broadcast
            TimeZone.setDefault(HomeHost.zoneAt(5));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("05:", compact.timeText.getText().toString().substring(0, 3));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void worldClockShowsTheTimeOfEachOfItsZones() {
        Launcher launcher = HomeHost.start().get();
        // its layout binds through the launcher's data-binding mapper
        ClockWidgetState clock = (ClockWidgetState) onDesktop(launcher, 8016, 16L);
        Calendar west = Calendar.getInstance(TimeZone.getTimeZone("GMT-7:00"));
        Calendar east = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
        assertEquals(0f, dialOff(clock.binding.clockHour1.getRotation(), west.get(Calendar.HOUR) * 30 + west.get(Calendar.MINUTE) / 2f), 1f);
        assertEquals(0f, dialOff(clock.binding.clockHour2.getRotation(), east.get(Calendar.HOUR) * 30 + east.get(Calendar.MINUTE) / 2f), 1f);
        assertEquals(0f, dialOff(clock.binding.clockMinute1.getRotation(), west.get(Calendar.MINUTE) * 6 + west.get(Calendar.SECOND) / 10f), 1f);
    }

    @Test
    public void tappingTheWorldClockOpensTheClockApp() {
        ActivityInfo deskClock = new ActivityInfo();
        deskClock.packageName = "com.google.android.deskclock";
        deskClock.name = "com.android.deskclock.DeskClock";
        deskClock.exported = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(deskClock);
        Launcher launcher = HomeHost.start().get();
        onDesktop(launcher, 8016, 16L).performClick();
        assertEquals(new ComponentName(deskClock.packageName, deskClock.name), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** Angular distance on the dial, in degrees. */
    private static float dialOff(float angle, float expected) {
        float d = Math.abs(angle - expected) % 360f;
        return Math.min(d, 360f - d);
    }
}
