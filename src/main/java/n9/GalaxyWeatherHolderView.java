package n9;

import android.content.Context;
import android.util.AttributeSet;

import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

/**
 * The desktop widget view of the galaxy-style weather card (LauncherKKWidgetHost kind 8095); the
 * host adds the card's GalaxyWeatherWidget to it and keeps it here.
 */
public class GalaxyWeatherHolderView extends LauncherKKWidgetHostView {
    public GalaxyWeatherWidget weatherWidget;

    public GalaxyWeatherHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
