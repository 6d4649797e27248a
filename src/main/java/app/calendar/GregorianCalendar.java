/*
 * Gregorian date arithmetic that converts between year, zero-based month, day of month, day of
 * year, week numbers and UTC milliseconds. Two static tables for a non-leap year feed daysInMonth
 * and daysBeforeMonth, which add the leap day for months after January. fromMillis floors
 * milliseconds into days and peels off 400-, 100-, 4- and 1-year cycles. toMillis builds UTC
 * milliseconds through toUtcMillis and then subtracts the zone offset. Week numbering rests on
 * firstWeekStart, which uses variantIndex and minDaysInWeek.
 */
package app.calendar;

import app.weekday.MaskType;
import com.bumptech.glide.e_2;

import java.util.TimeZone;

@SuppressWarnings("WeakerAccess")
public class GregorianCalendar extends CalendarBase {
    public static final GregorianSystem GREGORIAN_SYSTEM = new GregorianSystem();
    /**
     * Non-leap month lengths by zero-based month; daysInMonth adds February's leap day.
     */
    public static final int[] DAYS_IN_MONTH = new int[12];
    /**
     * Days elapsed before each month in a non-leap year, e.g. index 2 holds 59, so March 1 is day
     * 60.
     */
    public static final int[] DAYS_BEFORE_MONTH = new int[12];

    static {
        MaskType.values();
        // days in month (non-leap)
        DAYS_IN_MONTH[0] = 31;
        DAYS_IN_MONTH[1] = 28;
        DAYS_IN_MONTH[2] = 31;
        DAYS_IN_MONTH[3] = 30;
        DAYS_IN_MONTH[4] = 31;
        DAYS_IN_MONTH[5] = 30;
        DAYS_IN_MONTH[6] = 31;
        DAYS_IN_MONTH[7] = 31;
        DAYS_IN_MONTH[8] = 30;
        DAYS_IN_MONTH[9] = 31;
        DAYS_IN_MONTH[10] = 30;
        DAYS_IN_MONTH[11] = 31;
        // days before a month (non-leap); first day of the month as day of year, minus one
        DAYS_BEFORE_MONTH[0] = 1 - 1;
        DAYS_BEFORE_MONTH[1] = 32 - 1;
        DAYS_BEFORE_MONTH[2] = 60 - 1;
        DAYS_BEFORE_MONTH[3] = 91 - 1;
        DAYS_BEFORE_MONTH[4] = 121 - 1;
        DAYS_BEFORE_MONTH[5] = 152 - 1;
        DAYS_BEFORE_MONTH[6] = 182 - 1;
        DAYS_BEFORE_MONTH[7] = 213 - 1;
        DAYS_BEFORE_MONTH[8] = 244 - 1;
        DAYS_BEFORE_MONTH[9] = 274 - 1;
        DAYS_BEFORE_MONTH[10] = 305 - 1;
        DAYS_BEFORE_MONTH[11] = 335 - 1;
    }

    /**
     * Uses the same name and four-day first-week minimum that GregorianSystem passes.
     */
    public GregorianCalendar(MaskType maskType) {

        this("GREGORIAN", maskType, 4);
    }

    public GregorianCalendar(String name, MaskType maskType, int minimumDaysInFirstWeek) {

        super(name, maskType, minimumDaysInFirstWeek);
    }

    /**
     * Only months after February shift in a leap year, e.g. March 2024 gives 59 + 1 = 60, while
     * February stays at 31.
     */
    public final int daysBeforeMonth(int year, int month) {
        int[] ary = DAYS_BEFORE_MONTH;
        if (month > 1 && isLeapYear(year)) {
            return ary[month] + 1;
        }
        return ary[month];
    }

    /**
     * Counts days since 1970-01-01 as (dayOfYear - 1) plus 365 per year plus the leap days from
     * gregorianLeapCorrection, then folds in hours, minutes and seconds before scaling to
     * milliseconds. No zone is applied, so 1970 day 2 at midnight gives 86,400,000.
     */
    public long toUtcMillis(int year, int dayOfYear, int hour, int minute, int second) {
        long result = dayOfYear - 1 // day of year
                + (365L * (year - 1970)) // days since epoch
                + gregorianLeapCorrection(year); // leap years

        result *= 24;
        result += hour;

        result *= 60;
        result += minute;

        result *= 60;
        result += second;

        result *= 1000;

        return result;

    }

    /**
     * Weekday index of January 1, computed from the previous year's remainders as r400 * 6 + r100
     * * 4 + (year & 3) * 5 + 1, mod 7. For example, 2023 gives 231 % 7 = 0 and 2024 gives 246 % 7
     * = 1, matching a Sunday and a Monday start.
     */
    @Override
    public int yearStartWeekday(int year) {
        year--;
        int r100 = (year % 100);
        int r400 = (year % 400);
        // estimating day of week 0-6
        int nc = (r400 * 6) + 1;
        nc += r100 * 4;
        nc += (year & 3) * 5;
        return nc % 7;
    }

    /**
     * Day of year on which week 1 begins; it is at most minDaysInWeek and can be zero or negative
     * when week 1 starts in December. The raw value is the day that falls on weekday variantIndex.
     * It moves back a week when the January days before it number at least minDaysInWeek. It moves
     * forward a week when fewer than minDaysInWeek days of its week fall in January. E.g.
     * variantIndex 1, minimum 4, with 2023 starting at 0: 1 - 0 + 1 = 2.
     */
    public final int firstWeekStart(int year) {
        int yearFirstWeekday = this.variantIndex - this.yearStartWeekday(year);
        yearFirstWeekday++;
        if (yearFirstWeekday > this.minDaysInWeek) {
            // Undo week progression
            yearFirstWeekday -= 7;
        } else if (yearFirstWeekday < this.minDaysInWeek - 6) {
            // Jump one week
            yearFirstWeekday += 7;
        }
        return yearFirstWeekday;
    }

    /**
     * Days before week 1 count as the previous year's last week. Otherwise the week is (day -
     * start) / 7 + 1, and a value past weeksInYear wraps to 1. E.g. with 2023's start on day 2,
     * day 1 returns weeksInYear(2022) and day 9 returns 2.
     */
    @Override
    public final int weekOfYear(int year, int day) {
        int yearFirstWeekday = this.firstWeekStart(year);
        if (day < yearFirstWeekday) {
            return this.weeksInYear(year - 1);
        }
        day -= yearFirstWeekday;
        day /= 7;
        day++;
        int mx = this.weeksInYear(year);
        if (day > mx) {
            // last week is a week of neighbor year
            day -= mx;
        }
        return day;
    }

    /**
     * Counts whole weeks from firstWeekStart to year end, then adds one when the leftover days r
     * satisfy 7 - r < minDaysInWeek. E.g. 2020 with variantIndex 1 and minimum 4: the start is day
     * -1, giving 368 days, which is 52 weeks plus 4; since 3 < 4, the result is 53.
     */
    @Override
    public final int weeksInYear(int year) {
        int yearFirstWeekday = this.firstWeekStart(year);
        int lastdays = this.daysInYear(year) - yearFirstWeekday + 1;
        int result = lastdays / 7;
        lastdays %= 7;
        if (7 - lastdays < this.minDaysInWeek) {
            result++;
        }
        return result;
    }

    /**
     * Offset in the week is 0 for weekday variantIndex, plus seven days per earlier week, added to
     * firstWeekStart; the result is not clamped. E.g. 2023, variantIndex 1, week 2, weekday 3: 2 +
     * 14 - 7 + 2 = 11.
     */
    @Override
    public final int dayOfYearFromWeek(int year, int weekOfYear, int weekday) {
        // weekday conversion
        weekday = (weekday - this.variantIndex + 7) % 7;
        // add the full weeks before the target week
        weekday += weekOfYear * 7;
        weekday -= 7;
        // relative to the start of the first week
        weekday += this.firstWeekStart(year);
        return weekday;
    }

    @Override
    public final int dayOfYear(int year, int month, int day) {
        // One-based; dayOfMonth is not checked against the month length.
        return this.daysBeforeMonth(year, month) + day;
    }

    @Override
    public final int daysInMonth(int year, int month) {
        int[] ary = DAYS_IN_MONTH;
        // A month outside 0..11 throws ArrayIndexOutOfBoundsException.
        int result = ary[month];
        if (month == 1 && this.isLeapYear(year)) {
            ++result;
        }
        return result;
    }

    @Override
    public final int daysInYear(int year) {
        if (this.isLeapYear(year)) {
            return 366;
        }
        return 365;
    }

    /**
     * Leap year calculation (gregorian)
     *
     * @param year year
     * @return true if leap year
     */
    public boolean isLeapYear(final int year) {
        // JulianCalendar overrides this; daysBeforeMonth, daysInMonth and daysInYear all read it.
        return (((year & 3) == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }


    /**
     * First moves dayOfYear into range by whole years, then packs the month into the high byte and
     * the day into the low byte.
     */
    @Override
    public final int monthDayFromDayOfYear(int year, int dayOfYear) {
        // Adjust day into range
        while (dayOfYear < 1) {
            --year;
            dayOfYear += this.daysInYear(year);
        }
        int dy = this.daysInYear(year);
        while (dayOfYear > dy) {
            dayOfYear -= dy;
            ++year;
            dy = this.daysInYear(year);
        }
        // dayOfYear >> 5 never overshoots the zero-based month and lags it by at most one, so the
        // guess plus one is kept only if that month has begun. E.g. non-leap day 60: 2, then 59 <
        // 60 gives 3, decremented to 2, and 60 - 59 = 1 packs as 513.
        int month = (dayOfYear >> 5) + 1;
        if ((month < 12) && (this.daysBeforeMonth(year, month) < dayOfYear)) {
            ++month;
        }
        --month;
        dayOfYear -= this.daysBeforeMonth(year, month); // => day of month
        return (month << 8) + dayOfYear;
    }

    /**
     * Shifts millis by the zone offset at that instant, then splits the value into whole days and
     * milliseconds of the day.
     */
    @Override
    public long fromMillis(long millis, TimeZone timeZone) {
        if (timeZone != null) {
            long add = timeZone.getOffset(millis);
            millis += add;
        }

        // Java's % keeps the sign, so before 1970 the remainder is negative. Borrowing a day
        // floors it, e.g. -1 ms becomes 86,399,999 ms on day -1.
        int milliseconds = (int) (millis % 86400000);
        long days = millis - milliseconds;

        if (milliseconds < 0) {
            milliseconds += 86400000;
            days -= 86400000;
        }

        int t4, t400, t100;
        int year, month, dayOfMonth;
        int daysInt = (int) (days / 86400000); // / millisInDay;
        // days since 0001-01-01
        daysInt += 719162;

        // Each cycle count is clamped because the last day of a longer cycle would otherwise give
        // one too many. E.g. offset 1460 in a four-year cycle gives t1 = 4, clamped to 3, leaving
        // day 366 of the leap year.
        t400 = daysInt / 146097;
        daysInt -= t400 * 146097;

        t100 = daysInt / 36524;
        t100 = Math.min(t100, 3);
        daysInt -= t100 * 36524;

        t4 = daysInt / 1461;
        t4 = Math.min(t4, 24);
        daysInt -= t4 * 1461;

        int t1 = daysInt / 365;
        t1 = Math.min(t1, 3);
        daysInt -= t1 * 365;

        int dayOfYear = daysInt + 1;

        // Computes year as 400 * t400 + 100 * t100 + 4 * t4 + t1 + 1.
        year = ((t400 << 2) + t100) * 100 + (t4 << 2) + t1 + 1;
        dayOfMonth = this.monthDayFromDayOfYear(year, dayOfYear);
        month = dayOfMonth >> 8;
        dayOfMonth = dayOfMonth & 255;

        // The cycle variables are reused for the minutes of the day, the leftover milliseconds and
        // then the seconds.
        t100 = milliseconds / 60000; // millisInHM;
        t4 = milliseconds % 60000;
        t1 = t4 / 1000;
        return e_2.H(year, month,
                dayOfMonth, (t100 / 60),
                (t100 % 60), (t1 % 60));
    }

    /**
     * Number of leap days from 1970 up to the start of the given year.
     */
    public int gregorianLeapCorrection(final int year) {
        // Leap days through y, which is y / 4 - y / 100 + y / 400, minus the 477 through 1969 (492
        // - 19 + 4). E.g. 2024 gives 490 - 477 = 13.
        int y = year - 1;
        int hundred = y / 100;
        int div4 = y >> 2;
        return (hundred >> 2) - 4 + (div4 - 492 - (hundred - 19));
    }

    /**
     * The first getOffset call minus the raw offset yields only the DST part at the given fields.
     * The local time is shifted by that amount, and a second getOffset call on the shifted fields
     * yields the full offset. That full offset is subtracted from the UTC value of the unshifted
     * fields.
     */
    @Override
    public long toMillis(TimeZone timeZone, int year, int month, int dayOfMonth, int hour, int minute, int second) {
        int ms = ((hour * 60 + minute) * 60 + second) * 1000;
        // weekday is 0 for Sunday, while getOffset takes Calendar day constants where Sunday is 1,
        // hence weekday + 1.
        int weekday = weekdayOfDate(year, month, dayOfMonth);

        // get fallback offset
        int offset = timeZone == null ? 0 : timeZone.getOffset(1 /* AD */, year,
                month, dayOfMonth, weekday + 1, ms) - timeZone.getRawOffset();

        // apply offset, correct fields if needed
        int daysInt = this.daysBeforeMonth(year, month) + dayOfMonth;

        // output is in UTC (if timeZone is correct)
        long result = this.toUtcMillis(year, daysInt, hour, minute, second);
        ms -= offset;
        // Keeps ms within one day for getOffset, borrowing a day and rolling the month and year
        // back. E.g. 00:30 on January 1 shifted back an hour becomes 23:30 on December 31 of the
        // previous year.
        if (ms < 0) {
            ms += 86400000;
            --dayOfMonth;
            if (dayOfMonth == 0) {
                --month;
                if (month < 0) {
                    --year;
                    month = 11;
                }
                dayOfMonth = this.daysInMonth(year, month);
                // ensure valid weekday input for getOffset below
                weekday = (weekday + 6) % 7;
            }
        } else if (ms >= 86400000) {
            ms -= 86400000;
            ++dayOfMonth;
            if (dayOfMonth > this.daysInMonth(year, month)) {
                dayOfMonth = 1;
                ++month;
                if (month >= 12) {
                    month = 0;
                    ++year;
                }
                // ensure valid weekday input for getOffset below
                weekday = (weekday + 1) % 7;
            }
        }
        // With no zone, offset stays 0 and the result is the plain UTC value of the fields.
        if (timeZone != null) {
            offset = timeZone.getOffset(1 /* AD */, year, month, dayOfMonth,
                    weekday + 1, ms);
        }
        result -= offset;
        return result;
    }
}
