package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ForecastAdapter;
import app.dispatch.ForecastDay;
import app.executor.BackgroundExecutor;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The weather screen that the weather widgets open: the saved city's current conditions, refreshed
 * from the weather service. Its statics are the weather store the widgets share: the service's last
 * answer (JSON) is kept as it came in the "widget_weather_preference" preferences with the time it
 * was asked for, beside the saved city and the unit ("unit": "F" or "C"), and each widget parses it
 * again when it redraws.
 *
 * The answer: {"city": name, "cityId": id, "current": {"temperature", "high", "low", "condition",
 * "summary" (texts with their unit, "72°F"), "icon": index into WeatherData.getIconResources()},
 * "hourly": [{"time": seconds, "temperature": Fahrenheit text, "icon": index}],
 * "daily": [{"day": short name, "high", "low": Fahrenheit texts, "icon": index}]}.
 */
public class WidgetWeatherActivity extends Activity {
    public static final String PREFS_NAME = "widget_weather_preference";
    static final String KEY_WEATHER = "weather";
    static final String KEY_REQUEST_TIME = "request_time";
    static final String KEY_CITY = "city";
    static final String KEY_CITY_ID = "city_id";
    /** The weather service's address; a setting, so that it points at the service this machine has. */
    static final String KEY_SERVER = "weather_server";
    static final String DEFAULT_SERVER = "http://localhost:8765/weather";

    /** Forecasts fetched while the app runs, the newest last. */
    public static final ArrayList<WeatherData> cacheList = new ArrayList<>();
    static String serverUrl = DEFAULT_SERVER;
    /** The launcher whose widget opened the screen. */
    static Launcher host;
    /** The clock widget told when a refresh that it asked for has saved new weather. */
    static WeatherUpdatable clockView;

    public String weatherUrl;
    public String cityCode;
    /** The saved city: its name and id replace those of the parsed answer. */
    public WeatherData location = new WeatherData();
    public WeatherInfo weatherInfo;
    /** 1 while a refresh that the refresh button started runs. */
    public int state;
    public boolean loading;
    public View progressView;
    public View progressBar;
    public View refreshButton;
    public Animation spinAnimation;
    public WeatherPanel weatherView;
    public EditText cityInput;

    /** Message 105 carries the fetched forecast, or null when the fetch or the parse failed. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 105) return;
            loading = false;
            state = 0;
            if (progressView != null) progressView.clearAnimation();
            if (msg.obj != null) {
                cacheList.add((WeatherData) msg.obj);
                forecastAdapter.forecasts = ((WeatherData) msg.obj).daily;
                forecastAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(WidgetWeatherActivity.this, R.string.weather_refresh_failed, Toast.LENGTH_SHORT).show();
            }
            weatherInfo = readWeather(getPreferences(WidgetWeatherActivity.this), null);
            weatherView.refresh();
            if (clockView != null) clockView.onUpdated(weatherInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_weather);
        SharedPreferences prefs = getPreferences(this);
        location.cityName = prefs.getString(KEY_CITY, null);
        location.cityId = prefs.getString(KEY_CITY_ID, null);
        weatherInfo = readWeather(prefs, null);
        weatherView = new WeatherPanel(this);
        ((LinearLayout) findViewById(R.id.weather_content)).addView(weatherView);
        cityInput = findViewById(R.id.weather_city_input);
        cityInput.setText(location.cityName);
        progressView = findViewById(R.id.weather_refresh_icon);
        progressBar = findViewById(R.id.weather_progress);
        refreshButton = findViewById(R.id.weather_refresh);
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(600);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        refreshButton.setOnClickListener(v -> {
            String city = cityInput.getText().toString().trim();
            if (!TextUtils.isEmpty(city) && !city.equals(location.cityName)) {
                location.cityName = city;
                location.cityId = null;
                getPreferences(this).edit().putString(KEY_CITY, city).remove(KEY_CITY_ID).apply();
            }
            if (TextUtils.isEmpty(location.cityName)) {
                fallback();
                return;
            }
            state = 1;
            loading = true;
            progressView.startAnimation(spinAnimation);
            refreshWeather();
        });
        findViewById(R.id.weather_back).setOnClickListener(v -> finish());
        weatherView.refresh();
        // The days ahead, in the unit the widgets use; the screen is light, so the rows keep their
        // dark text.
        forecastAdapter = new ForecastAdapter();
        forecastAdapter.inflater = getLayoutInflater();
        forecastAdapter.useMetric = "C".equals(prefs.getString("unit", "F"));
        forecastAdapter.darkTheme = true;
        WeatherData saved = parseForecast(getCachedWeather(prefs));
        forecastAdapter.forecasts = saved == null ? null : saved.daily;
        RecyclerView forecastList = findViewById(R.id.weather_forecast_list);
        forecastList.setLayoutManager(new LinearLayoutManager(this));
        forecastList.setAdapter(forecastAdapter);
    }

    /** The days ahead of the weather shown. */
    public ForecastAdapter forecastAdapter;

    /** Fetches the saved city's weather off the main thread, saves the answer and posts message 105. */
    public void refreshWeather() {
        if (TextUtils.isEmpty(location.cityName)) {
            fallback();
            return;
        }
        cityCode = TextUtils.isEmpty(location.cityId) ? location.cityName : location.cityId;
        weatherUrl = buildWeatherUrl(cityCode);
        final String url = weatherUrl;
        BackgroundExecutor.execute(() -> {
            WeatherData data = null;
            try {
                String answer = fetchWeather(url);
                data = parseForecast(answer);
                if (data != null) {
                    saveWeather(answer, getPreferences(this).edit());
                    if (!TextUtils.isEmpty(location.cityName)) {
                        data.cityName = location.cityName;
                        data.cityId = location.cityId;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendMessage(Message.obtain(handler, 105, data));
        });
    }

    /** Starts a refresh for the weather that the screen shows. */
    public void loadWeather(WeatherInfo weather, WidgetWeatherActivity activity) {
        activity.refreshWeather();
    }

    /** No city saved: asks for one. */
    public void fallback() {
        loading = false;
        state = 0;
        Toast.makeText(this, R.string.weather_enter_city, Toast.LENGTH_SHORT).show();
        cityInput.requestFocus();
    }

    /** The current conditions as the screen shows them. */
    public static class WeatherPanel extends LinearLayout {
        final WidgetWeatherActivity activity;
        final ImageView iconView;
        final TextView cityText;
        final TextView temperatureText;
        final TextView conditionText;
        final TextView rangeText;

        public WeatherPanel(WidgetWeatherActivity activity) {
            super(activity);
            this.activity = activity;
            setOrientation(VERTICAL);
            iconView = new ImageView(activity);
            cityText = new TextView(activity);
            temperatureText = new TextView(activity);
            temperatureText.setTextSize(40);
            conditionText = new TextView(activity);
            rangeText = new TextView(activity);
            addView(iconView);
            addView(cityText);
            addView(temperatureText);
            addView(conditionText);
            addView(rangeText);
        }

        /** Shows the saved weather, or that there is none. */
        public void refresh() {
            WeatherInfo info = activity.weatherInfo;
            cityText.setText(activity.location.cityName);
            if (info == null) {
                iconView.setImageResource(R.drawable.ic_weather_unknown);
                temperatureText.setText("");
                conditionText.setText(R.string.no_weather_data);
                rangeText.setText("");
                return;
            }
            iconView.setImageResource(info.getIconResId() == -1 ? R.drawable.ic_weather_unknown : info.getIconResId());
            temperatureText.setText(info.temperature);
            conditionText.setText(info.condition);
            rangeText.setText("H:" + info.high + " L:" + info.low);
        }

        /** Shows fetched weather; the saved city stays the one shown (see location). */
        public void applyWeather(WeatherData data, WeatherInfo info) {
            activity.weatherInfo = info;
            refresh();
        }
    }

    // ---- the weather store the widgets share ----

    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        serverUrl = prefs.getString(KEY_SERVER, DEFAULT_SERVER);
        return prefs;
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** The preferences that hold the saved city (and its cached weather). */
    public static SharedPreferences getSavedLocation(Context context) {
        return getPreferences(context);
    }

    public static String getLocationName(SharedPreferences location) {
        return location.getString(KEY_CITY, null);
    }

    /** The service's last answer, as saved; null when none. */
    public static String getCachedWeather(SharedPreferences prefs) {
        return prefs.getString(KEY_WEATHER, null);
    }

    public static String getSavedWeather(Context context) {
        return getCachedWeather(getPreferences(context));
    }

    public static String loadWeatherData(Context context) {
        return getSavedWeather(context);
    }

    public static long getRequestTime(SharedPreferences prefs) {
        return prefs.getLong(KEY_REQUEST_TIME, 0L);
    }

    /** Saves an answer of the service with the time it came in. */
    public static void saveWeather(String answer, SharedPreferences.Editor editor) {
        editor.putString(KEY_WEATHER, answer).putLong(KEY_REQUEST_TIME, System.currentTimeMillis()).apply();
    }

    /** The saved current conditions, with the minutes since they were fetched; null when none. */
    public static WeatherInfo readWeather(SharedPreferences prefs, WeatherInfo into) {
        WeatherInfo info = parseWeatherInfo(getCachedWeather(prefs), into);
        long time = getRequestTime(prefs);
        if (info != null && time > 0) {
            info.cacheTime = (int) Math.max(0, (System.currentTimeMillis() - time) / 60000);
        }
        return info;
    }

    public static WeatherInfo loadFromPrefs(SharedPreferences prefs, WeatherInfo into) {
        return readWeather(prefs, into);
    }

    public static WeatherInfo getCachedWeather(SharedPreferences prefs, WeatherInfo into) {
        return readWeather(prefs, into);
    }

    /** The saved forecast; null when none. */
    public static WeatherData loadWeather(SharedPreferences prefs, WeatherInfo current) {
        WeatherData data = parseForecast(getCachedWeather(prefs));
        if (data != null && current != null) data.current = current;
        return data;
    }

    /** The current conditions of a forecast: the hour that has begun gives the temperature. */
    public static WeatherInfo getCurrentWeather(WeatherData data) {
        WeatherInfo info = data.current;
        if (info == null) return null;
        long now = System.currentTimeMillis() / 1000;
        for (HourlyForecast hour : data.hourly) {
            if (hour.timestamp <= now && now < hour.timestamp + 3600) {
                info.temperature = stripNumber(hour.temperature) + "°F";
                if (hour.getIconResId() != -1) info.iconResId = hour.getIconResId();
            }
        }
        return info;
    }

    /** The current conditions in an answer of the service, filled into {@code into} (a new one when null). */
    public static WeatherInfo parseWeatherInfo(String answer, WeatherInfo into) {
        if (TextUtils.isEmpty(answer)) return null;
        try {
            JSONObject root = new JSONObject(answer);
            JSONObject current = root.getJSONObject("current");
            WeatherInfo info = into != null ? into : new WeatherInfo();
            info.temperature = current.optString("temperature");
            info.high = current.optString("high");
            info.low = current.optString("low");
            info.condition = current.optString("condition");
            info.summary = current.optString("summary");
            info.location = root.optString("city");
            info.iconResId = iconOf(current.optInt("icon", -1));
            info.cacheTime = 0;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static WeatherInfo parseWeather(String answer, WeatherInfo into) {
        return parseWeatherInfo(answer, into);
    }

    /** The whole forecast in an answer of the service; null when it can't be read. */
    public static WeatherData parseForecast(String answer) {
        if (TextUtils.isEmpty(answer)) return null;
        try {
            JSONObject root = new JSONObject(answer);
            WeatherData data = new WeatherData();
            data.cityName = root.optString("city");
            data.cityId = root.optString("cityId");
            data.current = parseWeatherInfo(answer, null);
            JSONArray hours = root.optJSONArray("hourly");
            for (int i = 0; hours != null && i < hours.length(); i++) {
                JSONObject h = hours.getJSONObject(i);
                HourlyForecast hour = new HourlyForecast();
                hour.timestamp = h.getLong("time");
                hour.temperature = stripNumber(h.optString("temperature"));
                hour.iconResId = iconOf(h.optInt("icon", -1));
                data.hourly.add(hour);
            }
            JSONArray days = root.optJSONArray("daily");
            for (int i = 0; days != null && i < days.length(); i++) {
                JSONObject d = days.getJSONObject(i);
                ForecastDay day = new ForecastDay();
                day.dayName = d.optString("day");
                day.highTemp = stripNumber(d.optString("high"));
                day.lowTemp = stripNumber(d.optString("low"));
                day.iconIndex = d.optInt("icon", -1);
                data.daily.add(day);
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** The forecast in an answer, its current conditions filled into {@code current} when given. */
    public static WeatherData parseForecast(String answer, WeatherInfo current) {
        WeatherData data = parseForecast(answer);
        if (data != null && current != null) data.current = parseWeatherInfo(answer, current);
        return data;
    }

    /** Asks the weather service for a place's forecast (off the main thread); null when that fails. */
    public static WeatherData loadForecast(String place, WeatherInfo current) {
        try {
            return parseForecast(fetchWeather(buildWeatherUrl(place)), current);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static int iconOf(int index) {
        int[] icons = WeatherData.getIconResources();
        return index >= 0 && index < icons.length ? icons[index] : -1;
    }

    public static String buildWeatherUrl(String cityCode) {
        try {
            return serverUrl + "?city=" + URLEncoder.encode(cityCode == null ? "" : cityCode, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request for the weather of the place that the saved conditions are for. */
    public static String buildRequestUrl(WeatherInfo saved) {
        return buildWeatherUrl(saved.location);
    }

    /** The service's answer to a request; throws when it can't be reached or answers with an error. */
    public static String fetchWeather(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("weather service answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The number in a Fahrenheit text ("72°F") in Celsius, rounded ("22"); text without a number comes back as it is. */
    public static String fahrenheitToCelsius(String fahrenheit) {
        String number = stripNumber(fahrenheit);
        try {
            return String.valueOf(Math.round((Double.parseDouble(number) - 32) * 5 / 9));
        } catch (NumberFormatException | NullPointerException e) {
            return fahrenheit;
        }
    }

    public static String toCelsius(String fahrenheit) {
        return fahrenheitToCelsius(fahrenheit);
    }

    public static String convertTemperature(String fahrenheit) {
        return fahrenheitToCelsius(fahrenheit);
    }

    static String stripNumber(String text) {
        return text == null ? null : text.replaceAll("[^0-9.\\-]", "");
    }

    // ---- opening the screen ----

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setHost(Launcher launcher) {
        host = launcher;
    }

    /** Opens the screen from a weather widget, through the launcher that holds it when one is set. */
    public static void open(View widget) {
        start(host != null ? host : widget.getContext());
    }

    public static void retry(Context context) {
        start(context);
    }

    /** Says that there is no weather yet when none is saved. */
    public static void showError(View widget) {
        if (getSavedWeather(widget.getContext()) == null) {
            Toast.makeText(widget.getContext(), R.string.no_weather_data, Toast.LENGTH_SHORT).show();
        }
    }

    public static void recordLaunch(View widget) {
        MobclickAgent.onEvent(widget.getContext(), "click_weather");
    }

    public static void setClockView(WeatherUpdatable view) {
        clockView = view;
    }

    /** Remembers the clock widget to tell when the refresh that it asked for is saved. */
    public static void updateClockView(Object view) {
        if (view instanceof WeatherUpdatable) clockView = (WeatherUpdatable) view;
    }

    /** Refreshes the saved city's weather in the background and tells the remembered clock widget. */
    public static void updateWeather(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        final String city = prefs.getString(KEY_CITY_ID, prefs.getString(KEY_CITY, null));
        if (TextUtils.isEmpty(city)) return;
        final Handler main = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(() -> {
            try {
                String answer = fetchWeather(buildWeatherUrl(city));
                if (parseForecast(answer) == null) return;
                saveWeather(answer, prefs.edit());
                main.post(() -> {
                    if (clockView != null) clockView.onUpdated(readWeather(prefs, null));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
