/*
 * Puts the launcher's own widgets on the first desktop page through its widget host, chosen by an
 * int kind, and checks what each one shows and what a tap does. Each test starts the Launcher with
 * HomeHost.start and then builds widgets with onDesktop. Weather tests either write forecast JSON
 * straight into the weather preferences, or point the weather setting at a local server from
 * HomeHost.weatherServer and stop that server in finally. Tests that depend on the real clock
 * compare dial angles with a tolerance, or move the default time zone with HomeHost.zoneAt and
 * restore it afterwards.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.RowViews;
import app.dispatch.WeatherWidget;
import app.launcher.weather.WeatherCardWidget;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.widget.SamsungWeatherClockView;
import com.veldedor.widget.clock.ClockSettingActivity;
import com.veldedor.widget.clock.ClockView;
import com.veldedor.widget.flip.FlipWidgetConfigBottomSheet;
import com.veldedor.widget.flip.FlipWidgetContainer;
import com.veldedor.widget.flip.FlipWidgetView;
import com.weather.widget.WidgetWeatherActivity;

import j9.ClockDateHolder;
import n9.GalaxyWeatherHolderView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The launcher's own widgets, as its widget host makes them by kind, put on the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherKKWidgetHostTest {

    /**
     * Builds the widget for this kind and id, places it at cell 0,0 of page 0 with the given span,
     * and then idles the main looper. Idling lets layout and any work the widget posts run before
     * the caller reads its views.
     */
    private static View onDesktop(Launcher launcher, int kind, long widgetId, int spanX, int spanY) {
        View widget = launcher.getKKWidgetHost().createView(launcher, kind, null, widgetId);
        long screen = launcher.getWorkspace().getScreenIdForPageIndex(0);
        launcher.getWorkspace().addInScreen(widget, -100, screen, 0, 0, spanX, spanY);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    /** Angular distance on the dial, in degrees. */
    private static float off(float angle, float expected) {
        // Subtracts first and then takes the remainder, so a wrap past 12 o'clock counts as a
        // short distance. For example, an angle of 355 against 5 gives d = 350, and min(350, 10) =
        // 10 degrees.
        float d = Math.abs(angle - expected) % 360f;
        return Math.min(d, 360f - d);
    }

    @Test
    public void analogClockHandsShowTheCurrentTime() {
        Launcher launcher = HomeHost.start().get();
        ClockView clock = (ClockView) onDesktop(launcher, 8090, 90L, 2, 2);

        // Calendar is read after the clock has set its hands, so the hands can lag by at most the
        // time in between. That lag is a second or less, which is about 0.1 degree on the minute
        // hand.
        Calendar now = Calendar.getInstance();
        // Expected angles, using 6 degrees per minute plus 0.1 per second, and 30 degrees per hour
        // plus 0.5 per minute. For example, 10:20:30 gives a minute angle of 120 + 3 = 123 and an
        // hour angle of 300 + 10 = 310.
        float minute = now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10f;
        // Calendar.HOUR is the 12-hour value from 0 to 11, which matches a dial that only goes
        // round once every 12 hours.
        float hour = now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2f;
        assertTrue(clock.minuteHand.getRotation() + " vs " + minute, off(clock.minuteHand.getRotation(), minute) < 1f);
        assertTrue(clock.hourHand.getRotation() + " vs " + hour, off(clock.hourHand.getRotation(), hour) < 1f);
    }

    @Test
    public void weatherCardShowsTheStoredForecastAndATapOpensTheDetails() {
        Launcher launcher = HomeHost.start().get();
        // no weather fetched yet: the card names the app and shows no values
        WeatherCardWidget empty = (WeatherCardWidget) onDesktop(launcher, 8097, 97L, 2, 2);
        // With no "weather" entry stored, the title falls back to the app name and the temperature
        // is left empty.
        assertEquals(launcher.getString(R.string.app_name), empty.titleText.getText().toString());
        assertEquals("", empty.temperatureText.getText().toString());

        // commit writes synchronously, so the forecast is stored before the next card is built.
        launcher.getSharedPreferences(WidgetWeatherActivity.PREFS_NAME, 0).edit().putString("weather",
                "{\"city\":\"Bergen\",\"current\":{\"temperature\":\"12\u00b0\",\"high\":\"14\",\"low\":\"8\","
                        + "\"condition\":\"Rain\",\"icon\":-1}}").commit();
        // The card is never added to the desktop and the looper is not idled before the checks.
        // The stored forecast must therefore be read while createView builds it.
        WeatherCardWidget card = (WeatherCardWidget) launcher.getKKWidgetHost().createView(launcher, 8097, null, 98L);
        assertEquals("Rain", card.titleText.getText().toString());
        assertEquals("12\u00b0", card.temperatureText.getText().toString());
        // The range text is built as "H:" plus high plus " L:" plus low, from the stored strings
        // "14" and "8".
        assertEquals("H:14 L:8", card.rangeText.getText().toString());
        assertEquals("Bergen", card.locationText.getText().toString());

        card.mWidgetContainer.performClick();
        // Pops the intent the shadow recorded for the tap; it would be null if the tap had started
        // nothing.
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void flipWidgetShowsItsConfiguredPagesAndATapTurnsToTheNext() {
        Launcher launcher = HomeHost.start().get();
        // Stores page kinds 8015 and 8097, with widget ids 101 and 102, under flip widget id 26.
        // The widget added next uses that same id 26, which is what makes it load these pages.
        FlipWidgetView.saveWidgetIds(launcher, new ArrayList<>(Arrays.asList(8015, 8097)),
                new ArrayList<>(Arrays.asList(101, 102)), 26);
        shadowOf(Looper.getMainLooper()).idle();
        FlipWidgetView flip = (FlipWidgetView) onDesktop(launcher, 8026, 26L, 2, 2);

        // One page view per stored kind, kept in the stored order, and one indicator child per
        // page.
        assertEquals(2, flip.pageViews.size());
        assertTrue(flip.pageViews.get(0) instanceof ClockDateHolder);
        assertTrue(flip.pageViews.get(1) instanceof WeatherCardWidget);
        assertEquals(2, flip.indicatorView.getChildCount());

        RecyclerView.LayoutManager pages = flip.pager.getLayoutManager();
        // findSnapView gives the view the snap helper would settle on, so its position is the page
        // that is currently shown.
        assertEquals(0, pages.getPosition(flip.snapHelper.findSnapView(pages)));
        // a tap starts the scroll to the next page
        flip.performClick();
        // The tap only starts a smooth scroll. Checking before idling proves the change is
        // animated rather than a jump.
        assertTrue(pages.isSmoothScrolling());
        // A second of looper time lets the scroll frames run until the pager settles on page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pages.getPosition(flip.snapHelper.findSnapView(pages)));
    }

    /** The flip widget's sheet: its add tile opens the panel of widgets, and a row tapped there becomes a new page. */
    @Test
    public void aWidgetTappedInTheFlipWidgetSheetsPanelIsAddedAsItsLastPage() {
        // A provider labelled "Notes" gives the sheet's panel exactly one row to list at position
        // 0.
        AppWidgetProviderInfo notes = new AppWidgetProviderInfo();
        notes.provider = new ComponentName("com.example.notes", "com.example.notes.NotesWidget");
        notes.providerInfo = new ActivityInfo();
        notes.providerInfo.nonLocalizedLabel = "Notes";
        notes.providerInfo.applicationInfo = new ApplicationInfo();
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(notes);
        // Lets the AppWidgetManager shadow grant a bind request, so picking the row can bind a new
        // widget id to the provider.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        Launcher launcher = HomeHost.start().get();
        // Uses flip widget id 26, the same id that loadWidgetIds reads further down.
        FlipWidgetConfigBottomSheet sheet = new FlipWidgetConfigBottomSheet(launcher, 26, 2, 2, 400, 400);
        sheet.show(launcher.getSupportFragmentManager(), FlipWidgetConfigBottomSheet.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = sheet.getView().findViewById(R.id.widget_rv);
        // A RecyclerView that has never been laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        pages.layout(0, 0, 720, 1280);
        // Position 0 of the sheet's list is the add tile, and its bg view is what takes the click.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bg).performClick();
        FlipWidgetContainer panel = sheet.getView().findViewById(R.id.flip_widget_container);
        assertEquals(View.VISIBLE, panel.getVisibility());

        RecyclerView rows = (RecyclerView) panel.getContentView();
        rows.layout(0, 0, 720, 1280);
        assertEquals("Notes", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row closes the panel.
        assertEquals(View.GONE, panel.getVisibility());
        ArrayList<Integer> kinds = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        FlipWidgetView.loadWidgetIds(launcher, kinds, ids, 26);
        // The new page is stored with kind 0, and its id is one the manager has bound to the Notes
        // provider.
        assertEquals(Arrays.asList(0), kinds);
        assertEquals(notes.provider, AppWidgetManager.getInstance(launcher).getAppWidgetInfo(ids.get(0)).provider);
        // The sheet's own list now holds two items.
        assertEquals(2, pages.getAdapter().getItemCount());
    }

    /** The card opens the weather screen; the weather fetched there (from the local stand-in) shows on the card. */
    @Test
    public void galaxyWeatherCardTapOpensTheWeatherScreenAndShowsTheWeatherFetchedThere() throws Exception {
        // The server has one city, Bergen, at 59 degrees. The assertions further down expect
        // Fahrenheit text built from it.
        weatherserver.WeatherServer server = HomeHost.weatherServer("{\"cities\":[{\"id\":\"b1\",\"name\":\"Bergen\",\"temperature\":59,\"icon\":2}]}");
        try {
            Launcher launcher = HomeHost.start().get();
            GalaxyWeatherHolderView card = (GalaxyWeatherHolderView) onDesktop(launcher, 8095, 95L, 2, 1);
            card.weatherWidget.performClick();
            // Before any fetch, the tap shows the no-data toast and still opens the weather
            // screen.
            assertEquals(launcher.getString(R.string.no_weather_data), ShadowToast.getTextOfLatestToast());
            Intent details = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WidgetWeatherActivity.class.getName(), details.getComponent().getClassName());

            // The screen is built from the recorded intent, so any extras the card put on it reach
            // the activity.
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, details).setup().get();
            screen.cityInput.setText("Bergen");
            screen.refreshButton.performClick();
            // The fetch finishes off the main thread. waitFor keeps idling the main looper until
            // the screen's loading flag clears.
            HomeHost.waitFor(() -> !screen.loading);
            assertTrue(screen.weatherInfo.temperature.endsWith("°F"));
            // The card was not rebuilt, so the fetched result must reach the card that is already
            // on the desktop.
            assertTrue(card.weatherWidget.tempText.getText().toString().endsWith("°F"));
            // the day's high, then its low (59°F with the server's 10° swing)
            assertEquals("64°F / 54°F", card.weatherWidget.highText.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * With no weather saved, the weather clock's refresh opens the weather screen; the weather fetched there shows on
     * that clock, not on a clock that had asked before and was taken off the desktop.
     */
    @Test
    public void weatherClockRefreshWithoutWeatherShowsTheWeatherFetchedOnTheScreenItOpens() throws Exception {
        weatherserver.WeatherServer server = HomeHost.weatherServer("{\"cities\":[{\"id\":\"b1\",\"name\":\"Bergen\",\"temperature\":59,\"icon\":2}]}");
        try {
            Launcher launcher = HomeHost.start().get();
            // Kind 8103 gives a container whose first child holds the clock. This first one asks
            // for weather and is then taken off the desktop.
            android.view.ViewGroup gone = (android.view.ViewGroup) onDesktop(launcher, 8103, 102L, 3, 1);
            gone.getChildAt(0).findViewById(R.id.iconView).performClick();
            ((android.view.ViewGroup) gone.getParent()).removeView(gone);
            // Discards the intent from the removed clock, so the next getNextStartedActivity
            // returns the second clock's intent.
            shadowOf(launcher).getNextStartedActivity();

            SamsungWeatherClockView clock = (SamsungWeatherClockView) ((android.view.ViewGroup) onDesktop(launcher, 8103, 103L, 3, 1)).getChildAt(0);
            clock.refreshButton.performClick();
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().get();
            screen.cityInput.setText("Bergen");
            screen.refreshButton.performClick();
            HomeHost.waitFor(() -> !screen.loading);
            // The clock must show the screen's temperature string exactly.
            assertEquals(screen.weatherInfo.temperature, clock.temperatureText.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void weatherWidgetsHourlySlotsGoOnFromMidnightAfter23WithTheServicesDegrees() throws InterruptedException {
        // The default zone is global, so it is saved here and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is 23 o'clock now, for half an hour at least
            TimeZone.setDefault(HomeHost.zoneAt(23));
            Launcher launcher = HomeHost.start().get();
            // Seconds, matching the "time" fields in the hourly JSON.
            long now = System.currentTimeMillis() / 1000;
            // an hour already gone (70°F) first, then the six to come
            StringBuilder hours = new StringBuilder("{\"time\":" + (now - 3600) + ",\"temperature\":\"70°F\"}");
            for (int i = 0; i < 6; i++) {
                // Six future hours starting 60 seconds from now, 3600 seconds apart. The first one
                // is still within the current hour in the shifted zone.
                hours.append(",{\"time\":").append(now + 60 + i * 3600).append(",\"temperature\":\"50°F\"}");
            }
            launcher.getSharedPreferences(WidgetWeatherActivity.PREFS_NAME, 0).edit().putString("weather",
                    "{\"current\":{\"temperature\":\"12\",\"high\":\"14\",\"low\":\"8\"},\"hourly\":[" + hours + "]}").commit();
            // The widget is placed on the desktop only after the forecast is written, so it reads
            // the new data.
            WeatherWidget widget = (WeatherWidget) onDesktop(launcher, 8098, 98L, 4, 2);
            // the stored forecast is read on a worker thread, then shown on the main one
            TextView first = ((RowViews) widget.hourSlots.get(0)).title;
            // The slot view is taken once up front, and the wait ends when the worker thread's
            // result has set its text.
            HomeHost.waitFor(() -> first.length() > 0);
            // With the local time at 23:xx, the slot labels carry on to 0:00 and 1:00. The past
            // 70°F entry is not shown in the first slot.
            assertEquals("0:00", ((RowViews) widget.hourSlots.get(0)).title.getText().toString());
            assertEquals("1:00", ((RowViews) widget.hourSlots.get(1)).title.getText().toString());
            // the first hour to come in Fahrenheit ("50°F"), shown as its number and the degree sign
            assertEquals("50°", ((RowViews) widget.hourSlots.get(0)).subtitle.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void clockSettingsListTheClockThemesAndStoreThePickedOneOnOk() {
        Launcher launcher = HomeHost.start().get();
        // Records the start intent on the launcher; the next line builds the screen from that
        // intent.
        ClockSettingActivity.start(launcher, 101, true, true);
        ClockSettingActivity screen = Robolectric.buildActivity(ClockSettingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.binding.clockRvView;
        // The adapter lists 16 clock themes.
        assertEquals(16, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.binding.ok.performClick();
        // The theme at position 2 is stored under this key only once OK is pressed, and the screen
        // then finishes.
        assertEquals("kk_clock_theme_key_default_15", SettingData.getWidgetClockThemeKey(launcher));
        assertTrue(screen.isFinishing());
    }
}
