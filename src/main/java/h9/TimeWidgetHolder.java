package h9;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextClock;

import com.veldedor.widget.OSBasicWidget;

/**
 * The 2x2 time widget of LauncherKKWidgetHost kind 8102, keyed by its desktop id: the current time, kept current by
 * the platform's TextClock.
 */
public class TimeWidgetHolder extends OSBasicWidget {
    public TextClock timeText;

    public TimeWidgetHolder(Context context, int widgetId) {
        super(context, null);
        this.widgetId = widgetId;
    }

    @Override
    public void init() {
        super.init();
        timeText = new TextClock(getContext());
        timeText.setTextSize(36);
        timeText.setTextColor(0xFF000000);
        timeText.setGravity(Gravity.CENTER);
        mWidgetContainer.addView(timeText, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
