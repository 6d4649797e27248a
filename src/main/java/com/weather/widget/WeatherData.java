package com.weather.widget;

import app.dispatch.ForecastDay;

import com.veldedor.launcher.R;

import java.util.ArrayList;

/**
 * A fetched forecast for one city: the hours and days ahead, in time order, and the city it was asked for
 * (the saved location's name and id replace the parsed ones).
 */
public class WeatherData {
    public String cityName;
    public String cityId;
    public ArrayList<HourlyForecast> hourly = new ArrayList<>();
    /** The days ahead (app.dispatch.ForecastDay), from today on. */
    public ArrayList<ForecastDay> daily = new ArrayList<>();
    /** The conditions now, as the same answer gives them. */
    public WeatherInfo current;

    /** The weather service's icon codes are indices into this table: sunny, cloudy, rain, snow, storm, fog. */
    public static int[] getIconResources() {
        return new int[] {R.drawable.ic_weather_sunny, R.drawable.ic_weather_cloudy, R.drawable.ic_weather_rain,
                R.drawable.ic_weather_snow, R.drawable.ic_weather_storm, R.drawable.ic_weather_fog};
    }
}
