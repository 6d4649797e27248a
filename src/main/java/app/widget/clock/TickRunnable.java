package app.widget.clock;

import android.widget.ImageView;

import java.util.Calendar;
import java.util.TimeZone;

import com.veldedor.launcher.databinding.ClockWidgetIos4x2Binding;

/**
 * The 4x2 world clock's tick: sets the hands of its four dials to the time in the four cities it
 * shows, the same zones as the 4x4 world clock (ClockWidgetState).
 */
public final class TickRunnable implements Runnable {
    public final ClockIos4x2Widget widget;

    public TickRunnable(ClockIos4x2Widget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        ClockWidgetIos4x2Binding binding = widget.binding;
        setHands("GMT-7:00", binding.clockHour1, binding.clockMinute1, binding.clockSecond1);
        setHands("GMT+9:00", binding.clockHour2, binding.clockMinute2, binding.clockSecond2);
        setHands("GMT+10:00", binding.clockHour3, binding.clockMinute3, binding.clockSecond3);
        setHands("GMT+2:00", binding.clockHour4, binding.clockMinute4, binding.clockSecond4);
    }

    static void setHands(String zone, ImageView hourHand, ImageView minuteHand, ImageView secondHand) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        hourHand.setRotation(hour * 30 + minute / 2f + second / 120f);
        minuteHand.setRotation(minute * 6 + second / 10f);
        secondHand.setRotation(second * 6f);
    }
}
