package com.weather.widget;

/**
 * A weather view told that new weather was saved. The views reread the saved weather themselves,
 * so the argument may be null.
 */
public interface WeatherUpdatable {
    void onUpdated(WeatherInfo info);
}
