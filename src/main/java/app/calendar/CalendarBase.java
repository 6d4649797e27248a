package app.calendar;

import app.weekday.MaskType;
import com.bumptech.glide.e_2;

import java.util.TimeZone;

/**
 * Calendar implementations.
 */
@SuppressWarnings({"WeakerAccess"})
public abstract class CalendarBase {
    // variantIndex is the ordinal of variant and serves as the weekday index (0-6) on which weeks
    // start.
    public final MaskType variant;
    public final int variantIndex;
    public final int minDaysInWeek;

    /**
     * For debugging and toString. Don't use for internationalized gui.
     */
    public final String name;


    /**
     * Create new calendar object. Use {@link #toMillis(TimeZone, int, int, int, int, int, int)} for
     * retrieving date.
     *
     * @param calendarName  name returned by toString
     * @param maskType      maskType
     * @param minDaysInWeek minimum days in first week
     */
    public CalendarBase(String calendarName, MaskType maskType, int minDaysInWeek) {
        this.variant = maskType;
        this.variantIndex = this.variant.ordinal();
        this.minDaysInWeek = minDaysInWeek;
        this.name = calendarName;
    }

    /**
     * Used internally.
     *
     * @param year      year
     * @param dayOfYear day
     * @return weekday index 0-6
     */
    public int weekdayOfDay(int year, int dayOfYear) {
        // Example: 2024 starts on Monday (1), so day 60 gives (1 + 59) % 7 = 4, Thursday 29
        // February.
        return (this.yearStartWeekday(year) + dayOfYear - 1) % 7;
    }

    public final int weekdayOfDate(int year, int month, int dayOfMonth) {
        return this.weekdayOfDay(year, this.dayOfYear(year, month, dayOfMonth));
    }

    // The name is ignored: the same class, variant and first-week minimum make two calendars
    // equal.
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CalendarBase)) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        CalendarBase other = (CalendarBase) obj;
        return this.minDaysInWeek == other.minDaysInWeek && this.variant == other.variant;
    }

    // Hashes the class only, so equal calendars always share a hash.
    @Override
    public final int hashCode() {
        return this.getClass().hashCode();

    }

    public final int weekOfYearOfDate(int year, int month, int dayOfMonth) {
        return this.weekOfYear(year, this.dayOfYear(year, month, dayOfMonth));
    }

    /**
     * Moves the date to the given weekday of the same week; weeks start at the
     * variant's weekday.
     *
     * @param weekday     target weekday index
     * @param timeVariant timeVariant (result has same time offset)
     * @return adjusted time
     */
    public final long adjustToWeekday(int weekday, long timeVariant) {
        // Stays within the week that starts at variantIndex. Example, weeks starting Monday (1),
        // current Wednesday (3), target Sunday (0): (1 - 3 - 7) % 7 = -2, plus (0 - 1 + 7) % 7 =
        // 6, so diff is 4 days forward.
        int currentWeekday = this.weekdayOfDate(
                e_2.g0(timeVariant),
                e_2.J(timeVariant),
                e_2.g(timeVariant));
        // convert to 0 base index relative to the first day of the week
        int diff = (this.variantIndex - currentWeekday - 7) % 7;
        // The first term lies in -6..0 and the second in 0..6, so diff stays within -6..6.
        diff += (weekday - this.variantIndex + 7) % 7;
        switch (diff) {
            case 1:
                return this.nextDay(timeVariant);
            case -1:
                return this.previousDay(timeVariant);
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return this.nextWeekday(diff, timeVariant);
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
                return this.previousWeekday(-diff, timeVariant);
            default:
                break;
        }
        // A diff of 0 means time is already on the target weekday.
        return timeVariant;
    }

    /**
     * Count of weeks in selected year. This must include virtual (e.g. having
     * most of days in december of year-1 but fully in selected year), because
     * this function corresponds to weekOfYear.
     *
     * @param year year to find weeks in this
     * @return 52 or 53
     */
    public abstract int weeksInYear(int year);

    public abstract int dayOfYear(int year, int month, int dayOfMonth);

    /**
     * @param year  year of calendar (some calendar have leap years)
     * @param month month of calendar (zero based)
     * @return number of days in selected month
     */
    public abstract int daysInMonth(int year, int month);

    /**
     * This function calculates the day of year from week number and weekday.
     *
     * @param year       year
     * @param weekOfYear week of year
     * @param weekday    weekday index
     * @return computed day
     */
    public abstract int dayOfYearFromWeek(int year, int weekOfYear, int weekday);

    public abstract int weekOfYear(int year, int dayOfYear);

    /**
     * @param year year of calendar (some calendar have leap years)
     * @return number of days in selected year
     */
    public abstract int daysInYear(int year);

    /**
     * @param year      year
     * @param dayOfYear day
     * @return zero based month shifted left by 8 bits plus the day of month
     */
    public abstract int monthDayFromDayOfYear(int year, int dayOfYear);

    // Moves n days forward across month and year ends. Negative n throws, and 0 returns time
    // unchanged. A day past the month's length counts as its last day.
    public final long nextWeekday(int n, long time) {
        if (n < 0) {
            throw new IllegalArgumentException("n must be >=0");
        }
        if (n == 0) {
            return time;
        }
        int year = e_2.g0(time);
        int month = e_2.J(time);
        int days = this.dayOfYear(year, month,
                Math.min(e_2.g(time), this.daysInMonth(year, month)));
        days += n;
        int dY = 0;
        while (days > (dY = this.daysInYear(year))) {
            days -= dY;
            year++;
        }
        int monthDay = this.monthDayFromDayOfYear(year, days);
        return e_2.b0(year, e_2.V(time, monthDay >> 8, monthDay & (0xff)));
    }

    // Past the month end this rolls to day 1 of the next month, and December rolls into January of
    // the next year.
    public final long nextDay(long time) {
        int days = e_2.g(time);
        days++;
        int year = e_2.g0(time), month = e_2.J(time);
        if (days > this.daysInMonth(year, month)) {
            if (++month == 12) {
                time = e_2.b0(year + 1, time);
                month = 0;
            }
            time = e_2.U(month, time);
            days = 1;
        }
        return e_2.T(days, time);
    }

    // Moves n days back, with the same argument rules as nextWeekday.
    public final long previousWeekday(int n, long time) {
        if (n < 0) {
            throw new IllegalArgumentException("n must be >=0");
        }
        if (n == 0) {
            return time;
        }
        int year = e_2.g0(time);
        int month = e_2.J(time);
        // A day past the month end counts as the day after it, not as its last day.
        int days = this.dayOfYear(year, month,
                Math.min(e_2.g(time), this.daysInMonth(year, month) + 1));
        days -= n;
        while (days < 1) {
            days += this.daysInYear(--year);
        }
        int monthDay = this.monthDayFromDayOfYear(year, days);
        return e_2.b0(year,
                e_2.V(time, monthDay >> 8, monthDay & (0xff)));
    }

    // A day past the month end steps back to its last day. Day 1 steps to the previous month's
    // last day, and January to December of the previous year.
    public final long previousDay(long time) {
        int day = Math.min(e_2.g(time) - 1,
                this.daysInMonth(
                        e_2.g0(time),
                        e_2.J(time)));
        if (day <= 0) {
            int year = e_2.g0(time);
            int month = e_2.J(time) - 1;
            if (month <= -1) {
                year--;
                time = e_2.b0(year, time);
                month = 11;
            }
            day = this.daysInMonth(year, month);
            time = e_2.U(month, time);
        }
        return e_2.T(day, time);
    }

    // Compares the class only, unlike equals, which also checks variant and first-week minimum.
    public final boolean isSameSystem(CalendarBase other) {
        return this.getClass() == other.getClass();
    }

    /**
     * converts the milliseconds since epoch (UTC without offset) to the
     * corresponding date information.
     *
     * @param millis   utc millisconds (without any offset)
     * @param timeZone offset and DST information of this zone are applied to result
     * @return packed date fields
     */
    public abstract long fromMillis(long millis, TimeZone timeZone);

    /**
     * @param milliDate input date
     * @return true if date exits
     */
    public final boolean isValid(long milliDate) {
        // Checks month 0-11 and day 1 up to the month's length in that year, then the remaining
        // three fields against 0-23, 0-59 and 0-59.
        int m;
        return ((m = e_2.J(milliDate)) >= 0
                && m < 12)
                && (m = e_2.g(milliDate)) >= 1
                && m <= this.daysInMonth(e_2.g0(milliDate),
                e_2.J(milliDate))
                && (m = e_2.B(milliDate)) >= 0
                && m <= 23
                && (m = e_2.I(milliDate)) >= 0
                && m <= 59
                && (m = e_2.S(milliDate)) >= 0
                && m <= 59;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    /**
     * Converts the date fields given in the time zone to UTC milliseconds.
     *
     * @param timeZone     input timezone
     * @param year         year
     * @param month        month
     * @param dayOfMonth   day of month
     * @param hour         hour of day
     * @param minute       minute of hour
     * @param second       second of minute
     * @return date as long value
     */
    public abstract long toMillis(TimeZone timeZone, int year, int month, int dayOfMonth,
                                  int hour, int minute, int second);

    // Weekday index 0-6 of day 1 of the year, which weekdayOfDay builds on.
    public abstract int yearStartWeekday(int year);

}
