package com.weather.widget;

/**
 * One hour of a forecast: its start in seconds since the epoch, its temperature in Fahrenheit
 * (the number only, "72": the widgets add the degree sign), and its icon (-1 when the hour has
 * none, so the widget shows the current conditions' icon).
 */
public class HourlyForecast {
    public long timestamp;
    public String temperature;
    public int iconResId = -1;

    public int getIconResId() {
        return iconResId;
    }
}
