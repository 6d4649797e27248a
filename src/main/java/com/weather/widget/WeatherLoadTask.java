package com.weather.widget;

/**
 * The weather screen whose city com.facebook.ads.f kind 2 fetches the forecast for; the forecast
 * goes to the screen's handler as message 105.
 */
public final class WeatherLoadTask {
    public final WidgetWeatherActivity activity;

    public WeatherLoadTask(WidgetWeatherActivity activity) {
        this.activity = activity;
    }
}
