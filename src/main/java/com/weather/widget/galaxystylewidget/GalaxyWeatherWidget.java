package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherUpdatable;
import com.weather.widget.WidgetWeatherActivity;

/**
 * The galaxy-style weather card's content (LauncherKKWidgetHost kind 8095): the condition icon and
 * the temperature, then today's high and low. It shows the saved weather; autoColor is set by the
 * host when the card takes its colours from the wallpaper.
 */
public class GalaxyWeatherWidget extends LinearLayout implements WeatherUpdatable {
    public final Context context;
    public boolean autoColor;
    public final TextView tempText;
    public final TextView highText;
    public final ImageView iconImage;
    public final ImageView lowIconImage;

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.galaxy_weather_widget, this, true);
        tempText = findViewById(R.id.galaxy_weather_temp);
        highText = findViewById(R.id.galaxy_weather_high);
        iconImage = findViewById(R.id.galaxy_weather_icon);
        lowIconImage = findViewById(R.id.galaxy_weather_range_icon);
        onUpdated(null);
        // a tap opens the weather screen (saying first when no weather is saved): ViewClickListener 23
        setOnClickListener(new app.dispatch.ViewClickListener(this, 23));
    }

    /** Shows the given weather, or the saved one when info is null; "--" while none is saved. */
    @Override
    public void onUpdated(WeatherInfo info) {
        if (info == null) {
            info = WidgetWeatherActivity.readWeather(WidgetWeatherActivity.getPreferences(context), null);
        }
        if (info == null) {
            tempText.setText("--");
            highText.setText("");
            iconImage.setImageResource(R.drawable.ic_weather_unknown);
            return;
        }
        tempText.setText(info.temperature);
        highText.setText(TextUtils.isEmpty(info.high) ? "" : info.high + " / " + info.low);
        int icon = info.getIconResId();
        iconImage.setImageResource(icon > 0 ? icon : R.drawable.ic_weather_unknown);
    }
}
