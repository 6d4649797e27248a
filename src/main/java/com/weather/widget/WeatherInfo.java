package com.weather.widget;

/**
 * Current conditions as the weather widgets show them: the texts arrive already formatted with
 * their unit ("72°F"), and each widget strips or converts the unit itself. The weather service
 * that parses and caches them (WidgetWeatherActivity) fills these fields.
 */
public class WeatherInfo {
    public String temperature;
    public String high;
    public String low;
    // The sky shown beside the icon, such as "Cloudy".
    public String condition;
    // The extra line under it (feels-like, wind...).
    public String summary;
    public String location;
    // The drawable the service picked for the sky; -1 when it gave none.
    public int iconResId = -1;
    // Minutes since the weather was fetched; negative when nothing is cached.
    public int cacheTime = -1;

    public int getIconResId() {
        return iconResId;
    }

    public int getCacheTime() {
        return cacheTime;
    }
}
