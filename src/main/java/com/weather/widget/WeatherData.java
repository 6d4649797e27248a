package com.weather.widget;

import java.util.ArrayList;

/**
 * A fetched forecast for one city: the hours ahead, in time order, and the city it was asked for
 * (the saved location's name and id replace the parsed ones).
 */
public class WeatherData {
    public String cityName;
    public String cityId;
    public ArrayList<HourlyForecast> hourly = new ArrayList<>();
}
