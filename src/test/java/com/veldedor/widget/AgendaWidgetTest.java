/*
 * Checks the agenda widget on the launcher's desktop against a fake calendar provider. Events are
 * written into an in-memory table registered under the calendar authority, the launcher is started
 * and marked visible, and the widget is added to the first page. Each test then lays the widget
 * out at 400 by 400 so its list has row views, and reads titles and times from them. The default
 * time zone is swapped before each test and restored after it.
 */
package com.veldedor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import app.widget2.AgendaWidget;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgendaWidgetTest {
    /**
     * Set when JUnit builds the test instance, which happens before atNoon runs, so it holds the
     * zone to put back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Today's events are written at the test's start and read when the widget shows: no day may turn over. */
    @Before
    public void atNoon() {
        TimeZone.setDefault(HomeHost.zoneAt(12));
    }

    @After
    public void backToTheZone() {
        TimeZone.setDefault(zone);
    }

    /** The calendar provider's events table, as a device's calendar holds it. */
    public static class Events extends ContentProvider {
        /**
         * An in-memory database with no file path, so each provider instance starts empty and
         * nothing carries over between tests.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // dtstart and dtend hold epoch milliseconds, and calendar_color is stored as text.
            db.execSQL("CREATE TABLE events (title TEXT, calendar_color TEXT, dtstart INTEGER, dtend INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query goes to the one table, with the caller's projection,
            // filter and sort order passed through and no grouping.
            return db.query("events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri it was given rather than a row uri; the event helper passes null and
            // ignores the result.
            db.insert("events", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Writes one event that starts today at hour:00 and lasts the given minutes, so minutes is a
     * duration, not the start minute. For Standup (9, 30), dtend is dtstart plus 30 x 60,000 =
     * 1,800,000 ms.
     */
    private static void event(Events events, String title, int color, int hour, int minutes) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        ContentValues v = new ContentValues();
        v.put("title", title);
        // The colour is stored as the signed decimal of the int, so an opaque colour such as
        // 0xFF1E88E5 becomes a negative number.
        v.put("calendar_color", String.valueOf(color));
        v.put("dtstart", start.getTimeInMillis());
        v.put("dtend", start.getTimeInMillis() + minutes * 60_000L);
        events.insert(null, v);
    }

    /** The window manager's part: it tells the launcher's window that it is shown. */
    public static Launcher shown(Launcher launcher) {
        // The hidden ViewRootImpl method is reached by reflection; idling the main looper then
        // runs whatever the visibility change posted.
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static String row(RecyclerView list, int position, int id) {
        // position is a child index among the laid-out rows, not an adapter position, so the list
        // must be measured and laid out first.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysEventsAfterTheCalendarPermissionIsGranted() throws Exception {
        // Registered under the calendar authority so that the widget's queries reach this fake.
        Events events = Robolectric.setupContentProvider(Events.class, "com.android.calendar");
        event(events, "Standup", 0xFF1E88E5, 9, 30);
        event(events, "Lunch", 0xFF43A047, 12, 60);
        event(events, "Review", 0xFFE53935, 15, 60);
        // Early starts at 7:00, before the 08:00 cutoff, and Review at 15:00 falls past the
        // two-row limit, so only Standup and Lunch should show.
        event(events, "Early", 0xFF000000, 7, 30);
        Launcher launcher = shown(HomeHost.start().get());
        AgendaWidget widget = new AgendaWidget(launcher, null);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 2, 2, 2);
        // Idling runs the work the add posted, so the prompt's visibility is set before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // without the permission the prompt shows and a tap asks for it
        assertEquals(View.VISIBLE, widget.permissionView.getVisibility());
        widget.container.performClick();
        assertEquals(widget, launcher.mPermissionReqBaseView);
        // the system refuses at once a permission the manifest doesn't declare
        assertTrue(Arrays.asList(launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.READ_CALENDAR));

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The grant is recorded first, so a permission check made while the result is handled
        // passes; result 0 equals PackageManager.PERMISSION_GRANTED.
        launcher.onRequestPermissionsResult(3002, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{0});
        // An exact 400 by 400 measure and layout makes the list create its row views; without it,
        // getChildCount would be 0.
        widget.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 400, 400);
        assertNull(widget.permissionView);
        // events from 08:00 on, two at most, in start order
        assertEquals(2, widget.eventList.getChildCount());
        assertEquals("Standup", row(widget.eventList, 0, R.id.agenda_item_title));
        assertEquals("9:00 AM - 9:30 AM", row(widget.eventList, 0, R.id.agenda_item_time));
        assertEquals("Lunch", row(widget.eventList, 1, R.id.agenda_item_title));
        // The expected day and weekday are computed under the same default zone the widget sees,
        // so they agree as long as the day does not turn over.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), widget.dayText.getText().toString());
        assertEquals(new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new java.util.Date()).toUpperCase(java.util.Locale.ENGLISH),
                widget.weekdayText.getText().toString());
        assertEquals("Agenda", widget.mWidgetTitleView.getText().toString());
    }

    @Test
    public void aDayWithoutEventsShowsThePlaceholder() {
        // No events are inserted, so the query returns an empty cursor.
        Robolectric.setupContentProvider(Events.class, "com.android.calendar");
        Launcher launcher = shown(HomeHost.start().get());
        // The permission is granted before the widget is built, so no tap or permission result is
        // needed before the list shows.
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        AgendaWidget widget = new AgendaWidget(launcher, null);
        launcher.getWorkspace().addInScreen(widget, -100, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 2, 2, 2);
        widget.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 400, 400);
        // An empty day still yields one row, which holds the placeholder text.
        assertEquals(1, widget.eventList.getChildCount());
        assertEquals("No events today", row(widget.eventList, 0, R.id.agenda_item_title));
    }
}
