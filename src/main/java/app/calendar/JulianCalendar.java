/*
 * Julian variant of the Gregorian calendar, where every fourth year is a leap year. Weekday,
 * leap-day and epoch arithmetic are overridden, while the month tables and week numbering are
 * inherited. fromMillis decodes using four-year cycles only. toMillis moves the Julian date to its
 * Gregorian equivalent and hands it to a lazily created Gregorian calendar, which does the
 * time-zone work.
 */
package app.calendar;

import app.weekday.MaskType;
import com.bumptech.glide.e_2;

import java.util.TimeZone;

@SuppressWarnings("serial")
public final class JulianCalendar extends GregorianCalendar {
    public static final JulianSystem JULIAN_SYSTEM = new JulianSystem();
    /**
     * Created on the first toMillis call with this calendar's variant and minDaysInWeek, then
     * reused.
     */
    public GregorianCalendar gregorianFallback;

    public JulianCalendar(String name, MaskType maskType, int minimumDaysInFirstWeek) {
        super(name, maskType, minimumDaysInFirstWeek);
    }

    /**
     * Each past year adds one weekday because 365 mod 7 = 1, and each past leap year adds one
     * more. E.g. day 1 of year 1 gives 6.
     */
    @Override
    public final int weekdayOfDay(int year, int dayOfYear) {
        // julian calendar has uniform leap years
        year--;
        return (dayOfYear + 5 + year + (year >> 2)) % 7;
    }

    /**
     * Gives the same value as weekdayOfDay(year, 1), since 1 + 5 + (year - 1) equals year + 5.
     */
    @Override
    public final int yearStartWeekday(int year) {
        // julian calendar has uniform leap years
        return (year + 5 + (((year-1) >> 2))) % 7;
    }

    @Override
    public final boolean isLeapYear(final int year) {
        return (year & 3) == 0;
    }

    @Override
    public final int gregorianLeapCorrection(final int year) {
        // Julian leap days through year - 1, minus the 492 through 1969, so 1970 gives 0.
        return ((year -1) >> 2) - 492;
    }

    @Override
    public final long toUtcMillis(int year, int dayOfYear, int hour, int minute, int second) {
        // Same as the Gregorian day count plus a fixed 13 days, so Julian 1970-01-01 lands 13 days
        // after the epoch.
        long result = dayOfYear - 1 //
                + (365L * (year - 1970)) // days since epoch
                + 13 // offset of the julian calendar
                + this.gregorianLeapCorrection(year); // leap years

        result *= 24;
        result += hour;

        result *= 60;
        result += minute;

        result *= 60;
        result += second;

        result *= 1000;

        return result;
    }

    @Override
    public final long fromMillis(long millis, TimeZone timeZone) {
        if (timeZone != null) {
            long add = timeZone.getOffset(millis);
            millis += add;
        }

        int milli = (int) (millis % 86400000);
        long days = millis - milli;
        // Borrows a day so the milliseconds of the day are never negative.
        if (milli < 0) {
            milli += 86400000;
            days -= 86400000;
        }

        // leap years: year & 3 == 0
        days /= 86400000; // / millisInDay;
        int intDays = (int) days;
        int t4, t1;
        int year, month, dayOfMonth;

        // days since julian 0001-01-01
        intDays += 719164;

        // 4 years = 1461 days (cycle)
        t4 = intDays / 1461;
        intDays -= t4 * 1461;
        t1 = intDays / 365;
        // Offset 1460 in a cycle gives 4, which is clamped to 3, leaving day 366 of the leap year
        // that ends each cycle.
        t1 = Math.min(t1, 3);
        intDays -= t1 * 365;

        // mutiples of 4 => leap year
        year = (t4 << 2) + t1 + 1;

        int dayOfYear = intDays + 1;

        month = this.monthDayFromDayOfYear(year, dayOfYear);
        dayOfMonth = month & 255;
        month >>=  8;

        t4 = milli / 60000; // millisInHM;
        t1 = milli % 60000;
        t1 /= 1000;
        return e_2.H(year, month,
                dayOfMonth, (t4 / 60),
                (t4 % 60), (t1 % 60));
    }

    @Override
    public final long toMillis(TimeZone timeZone, int year, int month, int dayOfMonth,
                               int hour, int minute, int second) {
        // convert to gregorian
        int gday;
        // The Gregorian date runs century - century / 4 - 2 days ahead, e.g. March 1900 gives 13,
        // so Julian March 1 becomes March 14. January and February use the previous year's
        // century, since the gap grows only after a century year's Julian February 29.
        if (month > 1) {
            int century = year / 100;
            gday = century - (century >> 2) - 2 + dayOfMonth;
        } else {
            int century = (year - 1) / 100;
            gday = century - (century >> 2) - 2 + dayOfMonth;
            // The overflow check below uses the 29-day Julian February, so one day is added first.
            // E.g. Julian 1900-02-29 gives 12 + 29 = 41, bumped to 42, then 42 - 29 = 13, which is
            // March 13.
            if (month == 1 && gday > 28 && year % 100 == 0 && year % 400 != 0) {
                gday++;
            }
        }
        if (gregorianFallback == null) {
            gregorianFallback = new GregorianCalendar( "GREGORIAN",
                    this.variant, this.minDaysInWeek);
        }

        // only require to correct month/gday (rest remains unmodified by
        // conversion)
        int mdInt = this.daysInMonth(year, month);
        // A day past the Julian month length spills into the next month. A day below 1, from a
        // negative gap, borrows the Gregorian previous month's length, e.g. year 50 March 1 gives
        // -1, which becomes February 27.
        if (gday > mdInt) {
            gday -= mdInt;
            month++;
            if (month > 11) {
                month = 0;
                year++;
            }
        } else if (gday < 1) {
            month--;
            if (month < 0) {
                month = 11;
                year--;
            }
            gday += gregorianFallback.daysInMonth(year, month);
        }

        // The Gregorian toMillis handles the time zone on the converted fields.
        return this.gregorianFallback.toMillis(timeZone, year, month, gday,
                hour, minute, second);
    }
}
