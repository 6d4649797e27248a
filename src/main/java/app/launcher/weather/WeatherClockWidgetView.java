/*
 * A launcher widget host view that recolors its digital clock when the weather-widget color
 * preference changes. It listens to the default shared preferences only while attached to a
 * window.
 */
package app.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.weather.widget.LiuDigtalClock;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.launcher.setting.data.SettingData;

public final class WeatherClockWidgetView extends LauncherKKWidgetHostView implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Never assigned in this class; it stays null until outside code sets it, and changes are
     * ignored until then.
     */
    public LiuDigtalClock clockView;

    public WeatherClockWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered on detach, so only attached views react to preference
        // changes.
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the color key matters; changes to other preferences are ignored.
        if (TextUtils.equals(key, "pref_weather_widget_color")) {
            int color = SettingData.getWeatherWidgetColor(getContext());
            boolean modeAuto = SettingData.getColorModeAuto(getContext());
            // The color mode is applied before the color. Any exception from the clock is printed
            // and swallowed, so it never reaches the preference dispatcher.
            if(clockView!=null){
                try{
                    clockView.setWeatherColorModeIsAuto(modeAuto);
                    clockView.updateTextColor(color);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
