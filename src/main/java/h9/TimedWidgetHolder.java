package h9;

import android.content.Context;

import com.veldedor.widget.OSBasicWidget;

/**
 * The timed desktop widgets of LauncherKKWidgetHost kinds 8023, 8024 and 8025: a plain card keyed by its desktop id.
 */
public class TimedWidgetHolder extends OSBasicWidget {

    public TimedWidgetHolder(Context context, long widgetId) {
        super(context, null);
        // The three timed kinds (8023 2x2, 8024 4x2, 8025 4x4) share this holder and differ by id.
        this.widgetId = (int) widgetId;
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
