/*
 * Robolectric tests build the toolbox weather card directly, attach it to a bare activity, save
 * weather JSON through WidgetWeatherActivity's prefs and call onUpdated, then poll until the
 * card's text changes before checking its fields. The card updates through its window, which is
 * why each test sets it as an activity's content before use. One test also checks that a click
 * opens the weather screen; the other replaces the JVM-wide default time zone to check hourly slot
 * labels and restores it in a finally block.
 */
package com.welrovan.toolboxlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.veldedor.launcher.HomeHost;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** The toolbox's weather card: nothing in the app places it, so it is made as a view and shown. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxWeatherViewTest {

    /**
     * The cast throws if the id names a view that is not a TextView.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherCardShowsTheSavedWeatherAndOpensTheWeatherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolboxWeatherView card = new ToolboxWeatherView(app, null);
        // on screen, as a toolbox panel is: the card posts each reading to its window
        Robolectric.setupActivity(Activity.class).setContentView(card);
        // Before any weather is saved, the card shows the offline text and its no-data view.
        assertEquals("Weather offline", text(card, R.id.condition_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_data_view).getVisibility());

        // Hourly times are in epoch seconds, so the two slots are set 1800 s and 5400 s ahead,
        // half an hour and an hour and a half from now.
        long now = System.currentTimeMillis() / 1000;
        WidgetWeatherActivity.saveWeather("{\"city\":\"Bergen\",\"current\":{\"temperature\":\"72°F\",\"high\":\"80°F\","
                + "\"low\":\"60°F\",\"condition\":\"Sunny\",\"icon\":0},\"hourly\":[{\"time\":" + (now + 1800)
                + ",\"temperature\":\"70°F\",\"icon\":1},{\"time\":" + (now + 5400) + ",\"temperature\":\"68°F\",\"icon\":2}]}",
                WidgetWeatherActivity.getPrefs(app).edit());
        // The card posts the new reading rather than showing it at once, so the test waits for the
        // condition text before asserting.
        card.onUpdated(null);
        com.veldedor.launcher.HomeHost.waitFor(() -> "Sunny".equals(text(card, R.id.condition_text)));
        assertEquals("Sunny", text(card, R.id.condition_text));
        // The unit letter is dropped: "72°F" shows as "72°", and high and low join with a slash,
        // "80°/60°".
        assertEquals("72°", text(card, R.id.temp_text));
        assertEquals("80°/60°", text(card, R.id.range_text));
        assertEquals("70°", text(card, R.id.daily_hour1_temp));
        assertEquals("68°", text(card, R.id.daily_hour2_temp));

        // The shadow application records the started activity, so the component read back is the
        // weather screen's.
        card.performClick();
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anHourlySlotIsLabelledWithTheHourItForecasts() throws Exception {
        // The default zone is global to the JVM, so it is saved here and put back in finally even
        // if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(HomeHost.zoneAt(12));
            Application app = RuntimeEnvironment.getApplication();
            ToolboxWeatherView card = new ToolboxWeatherView(app, null);
            Robolectric.setupActivity(Activity.class).setContentView(card);
            // The current time is cut back to the start of its hour, which under the zone set
            // above the test's own comment takes as 12:00.
            Calendar hour = Calendar.getInstance();
            hour.set(Calendar.MINUTE, 0);
            hour.set(Calendar.SECOND, 0);
            hour.set(Calendar.MILLISECOND, 0);
            long noon = hour.getTimeInMillis() / 1000;
            // the hour that has begun (12:00) and the next (13:00), each from its start
            WidgetWeatherActivity.saveWeather("{\"current\":{\"temperature\":\"72°F\",\"high\":\"80°F\",\"low\":\"60°F\","
                    + "\"condition\":\"Sunny\",\"icon\":0},\"hourly\":[{\"time\":" + noon + ",\"temperature\":\"72\"},"
                    + "{\"time\":" + (noon + 3600) + ",\"temperature\":\"68\"}]}", WidgetWeatherActivity.getPrefs(app).edit());
            card.onUpdated(null);
            HomeHost.waitFor(() -> "68°".equals(text(card, R.id.daily_hour1_temp)));
            // The 12:00 entry does not fill the first slot; it holds the next entry, 68°, labelled
            // by its own hour, 13:00.
            assertEquals("68°", text(card, R.id.daily_hour1_temp));
            assertEquals("13:00", text(card, R.id.daily_hour1_tv));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
