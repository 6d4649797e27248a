/*
 * Weather clock view that shows weather cached in the weather activity's preferences.
 * onFinishInflate binds the views, loads prefs and calls updateViews, then attaches click
 * listeners to the icon, temperature text and refresh button. As an AsyncRequestListener it saves
 * a successful response into prefs and hands the data to a BurstLauncher on the background
 * executor; on error it posts a DelayedTask if the spin animator exists. onUpdated redraws from
 * prefs and ignores the object it is passed.
 */
package com.veldedor.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;
import app.dispatch.BurstLauncher;
import app.dispatch.DelayedTask;
import app.dispatch.ViewClickListener;
import app.executor.BackgroundExecutor;
import app.util.BitmapLoader;

import com.weather.widget.AsyncRequestListener;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherUpdatable;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SamsungWeatherClockView extends ConstraintLayout implements AsyncRequestListener,
		WeatherUpdatable {

	public TextView conditionText;
	public TextView temperatureText;
	public View refreshButton;
	public ObjectAnimator spinAnimator;
	public ImageView iconView;
	public ImageView backgroundView;
	public ImageView secondaryIconView;
	public TextView timeText;
	public WeatherFetchTask fetchTask;
	public SharedPreferences prefs;
	public WeatherInfo weatherInfo;

	public SamsungWeatherClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SamsungWeatherClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void asyncRequestError(Exception e) {
		if (spinAnimator != null) {
			// post queues the task on this view's UI-thread message queue instead of running it
			// inside the callback.
			post(new DelayedTask(this, 11));
		}
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		conditionText = (TextView) findViewById(R.id.conditionText);
		temperatureText = (TextView) findViewById(R.id.temperatureText);
		timeText = (TextView) findViewById(R.id.timeText);
		refreshButton = findViewById(R.id.refreshButton);
		iconView = (ImageView) findViewById(R.id.iconView);
		secondaryIconView = (ImageView) findViewById(R.id.secondaryIconView);
		backgroundView = (ImageView) findViewById(R.id.backgroundView);
		// prefs has to be assigned before updateViews, which reads the stored request time from
		// it.
		prefs = WidgetWeatherActivity.getPreferences(getContext());

		updateViews();

		iconView.setOnClickListener(new ActionClickListener(this, 5));
		temperatureText.setOnClickListener(new ActionClickListener2(this, 7));
		refreshButton.setOnClickListener(new ViewClickListener(this, 12));
	}

	@Override
	public final void asyncRequestSuccess(String data, int code) {
		// The raw response is saved first, then the BurstLauncher work runs on the background
		// executor rather than on the calling thread.
		WidgetWeatherActivity.saveWeather(data, prefs.edit());
		BackgroundExecutor.execute(new BurstLauncher(this,
				data, 4, false));
	}

	public final void updateViews() {
		// Weather is re-read from preferences on each call, so the first inflate and onUpdated go
		// through the same path.
		weatherInfo = WidgetWeatherActivity.readWeather(WidgetWeatherActivity.getPreferences(getContext()), null);
		if (weatherInfo != null) {
			int cacheTime = weatherInfo.getCacheTime();
			// A negative cache time skips the icon and the timestamp, but temperature and
			// condition are still shown.
			if (cacheTime >= 0) {
				long weatherRequestTime = WidgetWeatherActivity.getRequestTime(prefs);
				// When no request time is stored (0), the value from BitmapLoader.nowMillis is
				// shown instead.
				if (weatherRequestTime == 0L) {
					weatherRequestTime = BitmapLoader.nowMillis();
				}
				try {
					iconView.setImageResource(weatherInfo.getIconResId());
				} catch (Exception ignored) {
				} 
				// The month is unpadded and the day two digits, followed by 24-hour time in the
				// default locale and time zone; the result is appended directly after the
				// last-refresh label.
				SimpleDateFormat sdf = new SimpleDateFormat("M/dd HH:mm");
				String time = sdf.format(new Date(weatherRequestTime));
				timeText.setText(getResources().getString(
						R.string.weather_last_refresh_at)
						+ time);
			}
			temperatureText.setText(weatherInfo.temperature);
			///温度和温度提示
			if (!TextUtils.isEmpty(weatherInfo.condition))
				conditionText.setText(weatherInfo.condition);
		} else {
			// Without stored weather, placeholders replace the icon, condition and time, while
			// temperatureText keeps its current text.
			iconView.setImageResource(R.drawable.ic_weather_unknown);
			conditionText.setText(R.string.no_weather_data);
			timeText.setText(R.string.tap_anywhere);
		}
	}

	@Override
	public final void onUpdated(WeatherInfo weatherData) {
		updateViews();
	}
}
