/*
 * A clock-calendar weather card whose layout resource depends on the selected launcher theme. The
 * super constructor requests the layout before this class's fields are assigned. So the settings
 * context is parked in a thread-local for the length of that call and cleared right after the
 * `context` field is set.
 */
package app.launcher.weather;

import android.content.Context;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.widget.weather.CardWeatherClockCalendar1;

public final class ThemedClockCalendarCard extends CardWeatherClockCalendar1 {
    /**
     * The settings context used for theme lookups. It is null during the super constructor, which
     * is when the thread-local stands in for it.
     */
    public final Context context;

    /**
     * Per-thread, so concurrent constructions on different threads do not see each other's
     * context.
     */
    private static final ThreadLocal<Context> PENDING_SETTINGS_CONTEXT = new ThreadLocal<>();

    /**
     * Stores the settings context as a side effect of evaluating the super-constructor argument,
     * then returns the ordinary context unchanged.
     */
    private static Context stashSettingsContext(Context context, Context settingsContext) {
        PENDING_SETTINGS_CONTEXT.set(settingsContext);
        return context;
    }

    public ThemedClockCalendarCard(Context context, Context settingsContext) {
        // Handed over before the super constructor, which already asks for the layout.
        super(stashSettingsContext(context, settingsContext), null);
        this.context = settingsContext;
        // Cleared once the field is set, so later layout lookups use the field and no context
        // stays held by the thread.
        PENDING_SETTINGS_CONTEXT.remove();
    }

    @Override
    public final int getLayoutResourcesID() {
        // Default layout, used for any theme name not matched below.
        int layout = R.layout.widget_card_weather_clock_calendar_1;
        // Reads the field when it is set and otherwise the stashed context. This is what makes the
        // call from inside the super constructor work.
        switch (SettingData.getThemePackageName(context != null ? context : PENDING_SETTINGS_CONTEXT.get())) {
            case "com.welrovan.theme.Black & white":
                layout = R.layout.widget_card_weather_clock_calendar_bwb_1;
                break;
            case "com.welrovan.theme.Black & purple gradient":
                layout = R.layout.widget_card_weather_clock_calendar_bpb_1;
                break;
            case "com.welrovan.theme.Black & color":
                layout = R.layout.widget_card_weather_clock_calendar_bcb_1;
                break;
        }
        return layout;
    }
}
