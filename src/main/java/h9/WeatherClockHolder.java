package h9;

import android.content.Context;
import android.util.AttributeSet;

import com.veldedor.launcher.LauncherKKWidgetHostView;

/**
 * The host of the weather clock widgets (kinds 8029 and 8103): LauncherKKWidgetHost inflates the clock
 * view, colours it and adds it here.
 */
public class WeatherClockHolder extends LauncherKKWidgetHostView {
    public WeatherClockHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
