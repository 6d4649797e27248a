/*
 * Drives four analog dial faces, each at a fixed GMT offset, for the owner widget. Each run() call
 * first stores the current time and the device's whole-hour UTC offset in fields, then calls
 * bindClock once per dial. bindClock reads those fields, so they must be set before any dial is
 * bound. bindClock turns a zone's 12-hour time into hand rotations and writes the zone's hour
 * difference from the device into a label.
 */
package app.dispatch;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedor.launcher.databinding.ClockWidgetIos4x2Binding;

import java.util.Calendar;
import java.util.TimeZone;

public final class ClockUpdater implements Runnable {
    /**
     * Widget whose binding supplies the four sets of hand views and labels; run() stops early when
     * that binding is null.
     */
    public final IosClockWidget owner;
    /**
     * Set by run() before each pass; bindClock asks the target zone for its offset at this
     * instant.
     */
    public long nowMillis;
    /**
     * Device offset from UTC in whole hours; integer division drops any fraction, so UTC+5:30
     * gives 5.
     */
    public long utcOffsetHours;

    public ClockUpdater(IosClockWidget owner) {
        this.owner = owner;
    }

    public final void bindClock(String timezoneId, ImageView hourHand, ImageView minuteHand, ImageView secondHand, TextView offsetLabel) {
        int localHour;
        int localMinute;
        int localSecond;
        long hoursAheadOfLocal;

        // With no zone id the device's own time is shown and the label reads 0Hour; Calendar
        // fields 10, 12 and 13 are HOUR, MINUTE and SECOND.
        if (TextUtils.isEmpty(timezoneId)) {
            localHour = Calendar.getInstance().get(10);
            localMinute = Calendar.getInstance().get(12);
            localSecond = Calendar.getInstance().get(13);
            hoursAheadOfLocal = 0L;
        } else {
            TimeZone timezoneTime = TimeZone.getTimeZone(timezoneId);
            Calendar cal = Calendar.getInstance(timezoneTime);
            localHour = cal.get(Calendar.HOUR);
            localMinute = cal.get(Calendar.MINUTE);
            localSecond = cal.get(Calendar.SECOND);
            // Difference between the zone and the device in whole hours, e.g. GMT+9:00 on a device
            // at UTC+2 gives 9 - 2 = 7.
            long millisOffset = timezoneTime.getOffset(nowMillis);
            long millisPerHour = 3600000L;
            long totalHoursOffset = millisOffset / millisPerHour;
            hoursAheadOfLocal = totalHoursOffset - utcOffsetHours;
        }

        float secondFraction = (float) localSecond;
        // Calendar.HOUR runs 0–11, so 30° per hour spans the dial, plus 0.5° per minute and 1/120°
        // per second; at 3:30:20 the hands get 105.17°, 182° and 120°.
        float hourAngle = ((localHour * 30) + (localMinute / 2.0f)) + (secondFraction / 120.0f);
        float minuteAngle = (localMinute * 6.0f) + (secondFraction / 10.0f);
        float secondAngle = localSecond * 6.0f;

        hourHand.setRotation(hourAngle);
        minuteHand.setRotation(minuteAngle);
        secondHand.setRotation(secondAngle);

        // Negative values already carry a minus sign and zero gets none, so labels read +7Hour,
        // -9Hour or 0Hour.
        String sign = hoursAheadOfLocal > 0 ? "+" : "";
        String label = sign + hoursAheadOfLocal + "Hour";
        offsetLabel.setText(label);
    }

    @Override
    public final void run() {
        // Time and device offset are stored first because every bindClock call below depends on
        // them.
        long currentTime = System.currentTimeMillis();
        nowMillis = currentTime;
        long devicePartialTimezoneOffset = Calendar.getInstance().getTimeZone().getOffset(currentTime);
        utcOffsetHours = devicePartialTimezoneOffset / 3600000L;

        IosClockWidget widget = this.owner;
        ClockWidgetIos4x2Binding b = widget.binding;
        if (b == null) return;

        // Custom GMT ids have fixed offsets, so these dials never shift for daylight saving; each
        // dial's hands and label are the matching numbered binding views.
        String str = "GMT-7:00";
        ClockWidgetIos4x2Binding b1 = widget.binding;
        ImageView clockHour1 = b1.clockHour1;
        ImageView clockMinute1 = b1.clockMinute1;
        ImageView clockSecond1 = b1.clockSecond1;
        TextView iosClockOffsetTv1 = b1.iosClockOffsetTv1;
        bindClock(str, clockHour1, clockMinute1, clockSecond1, iosClockOffsetTv1);

        String str2 = "GMT+9:00";
        ClockWidgetIos4x2Binding b2 = widget.binding;
        ImageView clockHour2 = b2.clockHour2;
        ImageView clockMinute2 = b2.clockMinute2;
        ImageView clockSecond2 = b2.clockSecond2;
        TextView iosClockOffsetTv2 = b2.iosClockOffsetTv2;
        bindClock(str2, clockHour2, clockMinute2, clockSecond2, iosClockOffsetTv2);

        String str3 = "GMT+10:00";
        ClockWidgetIos4x2Binding b3 = widget.binding;
        ImageView clockHour3 = b3.clockHour3;
        ImageView clockMinute3 = b3.clockMinute3;
        ImageView clockSecond3 = b3.clockSecond3;
        TextView iosClockOffsetTv3 = b3.iosClockOffsetTv3;
        bindClock(str3, clockHour3, clockMinute3, clockSecond3, iosClockOffsetTv3);

        String str4 = "GMT+2:00";
        ClockWidgetIos4x2Binding b4 = widget.binding;
        ImageView clockHour4 = b4.clockHour4;
        ImageView clockMinute4 = b4.clockMinute4;
        ImageView clockSecond4 = b4.clockSecond4;
        TextView iosClockOffsetTv4 = b4.iosClockOffsetTv4;
        bindClock(str4, clockHour4, clockMinute4, clockSecond4, iosClockOffsetTv4);
    }
}
