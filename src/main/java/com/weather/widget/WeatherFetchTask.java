package com.weather.widget;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Asks the weather service at the given address off the main thread and hands the answer (or the
 * error) to its owner, if the owner is still there and the task was not cancelled. An answer that
 * holds no weather (a Wi-Fi sign-in page, an empty body) is an error: the owner keeps its weather.
 */
public class WeatherFetchTask extends AsyncTask<String, Void, Object> {
    public WeakReference<AsyncRequestListener> owner;
    public int requestCode;

    @Override
    protected Object doInBackground(String... urls) {
        try {
            String answer = WidgetWeatherActivity.fetchWeather(urls[0]);
            if (WidgetWeatherActivity.parseForecast(answer) == null) {
                throw new java.io.IOException("no weather in the answer");
            }
            return answer;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        AsyncRequestListener listener = owner == null ? null : owner.get();
        if (listener == null) return;
        if (result instanceof String) {
            listener.asyncRequestSuccess((String) result, requestCode);
        } else {
            listener.asyncRequestError((Exception) result);
        }
    }
}
