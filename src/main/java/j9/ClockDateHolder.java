package j9;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.veldedor.widget.OSBasicWidget;

/**
 * The 2x2 clock and date widget of LauncherKKWidgetHost kind 8015: the time over the weekday and date, both kept
 * current by the platform's TextClock.
 */
public class ClockDateHolder extends OSBasicWidget {
    public TextClock timeText;
    public TextClock dateText;

    public ClockDateHolder(Context context) {
        super(context, null);
    }

    @Override
    public void init() {
        super.init();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        timeText = new TextClock(getContext());
        timeText.setTextSize(32);
        timeText.setTextColor(0xFF000000);
        dateText = new TextClock(getContext());
        dateText.setFormat12Hour("EEE, d MMM");
        dateText.setFormat24Hour("EEE, d MMM");
        dateText.setTextSize(14);
        dateText.setTextColor(0xFF555555);
        column.addView(timeText);
        column.addView(dateText);
        mWidgetContainer.addView(column, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The card shows no title. */
    @Override
    public String getTitle() {
        return "";
    }
}
