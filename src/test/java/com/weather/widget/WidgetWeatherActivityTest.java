package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weatherserver.WeatherServer;

/** The weather screen's days ahead, as the weather service (the local stand-in) answers them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {

    @Test
    public void refreshListsTheDaysAheadInTheWidgetsUnit() throws Exception {
        File cities = File.createTempFile("cities", ".json");
        Files.write(cities.toPath(), ("{\"cities\":[{\"id\":\"b1\",\"name\":\"Bergen\",\"temperature\":59,"
                + "\"range\":18,\"condition\":\"Rain\",\"icon\":2}]}").getBytes(StandardCharsets.UTF_8));
        WeatherServer server = new WeatherServer(cities);
        try {
            SharedPreferences prefs = WidgetWeatherActivity.getPreferences(
                    org.robolectric.RuntimeEnvironment.getApplication());
            prefs.edit().putString("weather_server", server.url()).putString("city", "Bergen").putString("unit", "C").commit();
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            RecyclerView days = screen.findViewById(R.id.weather_forecast_list);
            assertEquals(0, days.getAdapter().getItemCount());

            screen.findViewById(R.id.weather_refresh).performClick();
            for (int i = 0; i < 100 && days.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(5, days.getAdapter().getItemCount());
            days.measure(0, 0);
            days.layout(0, 0, 1000, 1000);
            // 68°F and 50°F are 20°C and 10°C
            TextView high = days.getChildAt(0).findViewById(R.id.forecast_high);
            TextView low = days.getChildAt(0).findViewById(R.id.forecast_low);
            assertEquals("20°", high.getText().toString());
            assertEquals("10°", low.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** With no city saved, Refresh with a blank city fetches nothing and asks for a city. */
    @Test
    public void aRefreshWithoutACityAsksForOne() {
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.weather_city_input)).setText("  ");
        screen.findViewById(R.id.weather_refresh).performClick();
        assertEquals(false, screen.loading);
        assertEquals(null, screen.progressView.getAnimation());
        assertEquals("Enter a city first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The weather service's city file: Bergen at 59°F. */
    private static File bergen() throws java.io.IOException {
        File cities = File.createTempFile("cities", ".json");
        Files.write(cities.toPath(), "{\"cities\":[{\"id\":\"b1\",\"name\":\"Bergen\",\"temperature\":59}]}"
                .getBytes(StandardCharsets.UTF_8));
        return cities;
    }

    /** With the service down a refresh says so and stops spinning; the next refresh, with the service up, loads. */
    @Test
    public void aRefreshThatFailsSaysSoAndTheNextOneLoads() throws Exception {
        File cities = bergen();
        WeatherServer server = new WeatherServer(cities);
        SharedPreferences prefs = WidgetWeatherActivity.getPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.edit().putString("weather_server", server.url()).putString("city", "Bergen").commit();
        server.stop();
        try {
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            screen.findViewById(R.id.weather_refresh).performClick();
            assertEquals(true, screen.loading);
            for (int i = 0; i < 100 && screen.loading; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(false, screen.loading);
            assertEquals(null, screen.progressView.getAnimation());
            assertEquals("The weather could not be refreshed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(null, screen.weatherInfo);

            server = new WeatherServer(cities);
            prefs.edit().putString("weather_server", server.url()).commit();
            WidgetWeatherActivity.getPreferences(screen);
            screen.findViewById(R.id.weather_refresh).performClick();
            for (int i = 0; i < 100 && screen.loading; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Bergen", screen.weatherInfo.location);
        } finally {
            server.stop();
        }
    }

    /** The screen turned (the phone's dark theme switched too) while its refresh runs: the screen then shown gets the refresh's weather and days. */
    @Test
    public void aRefreshRunningWhenTheScreenTurnsShowsItsWeatherOnTheTurnedScreen() throws Exception {
        File cities = bergen();
        WeatherServer server = new WeatherServer(cities);
        String answer = WidgetWeatherActivity.fetchWeather(server.url() + "?city=Bergen");
        server.stop();
        // the service answers once the screen has turned
        CountDownLatch turned = new CountDownLatch(1);
        HttpServer service = com.welrovan.theme.store.ThemeStoreTest.answerWhenLet(turned, answer.getBytes(StandardCharsets.UTF_8));
        try {
            WidgetWeatherActivity.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("weather_server",
                    "http://127.0.0.1:" + service.getAddress().getPort() + "/weather").putString("city", "Bergen").commit();
            ActivityController<WidgetWeatherActivity> controller = Robolectric.buildActivity(WidgetWeatherActivity.class).setup();
            // the device turns before the tap, the screen is told after it: setting the qualifiers runs the main looper,
            // and with the refresh's spinner running that takes seconds late in a full run (each spinner frame wakes every
            // looper earlier tests left), longer than the refresh waits for its held answer (10 s)
            RuntimeEnvironment.setQualifiers("+land-night");
            controller.get().refreshButton.performClick();
            controller.configurationChange();
            turned.countDown();
            WidgetWeatherActivity screen = controller.get();
            RecyclerView days = screen.findViewById(R.id.weather_forecast_list);
            for (int i = 0; i < 400 && days.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(5, days.getAdapter().getItemCount());
            // 59°F with the default swing of 10
            assertEquals("H:64°F L:54°F", screen.weatherView.rangeText.getText().toString());
        } finally {
            service.stop(0);
        }
    }
}
