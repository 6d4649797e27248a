package recurrence;

import datetime.TimeValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Walks the occurrences of a RecurrenceRuleParser's rule from the event's start, in order.
 * nextStart is the start of the occurrence that next() returns, or Long.MIN_VALUE once the rule
 * has ended (its COUNT or UNTIL is reached).
 */
public final class RecurrenceIterator {
    private static final int MAX_PERIODS = 100000;

    private final RecurrenceRuleParser rule;
    private final long start;
    /** The start of the current period (day, week, month ...), with the event's time of day. */
    private Calendar period;
    private final ArrayList<Long> pending = new ArrayList<>();
    private int produced;
    private int periods;
    public long nextStart;

    RecurrenceIterator(RecurrenceRuleParser rule, long start) {
        this.rule = rule;
        this.start = start;
        fill();
    }

    /** Skips the occurrences that start before time. */
    public void advanceTo(long time) {
        while (nextStart != Long.MIN_VALUE && nextStart < time) {
            next();
        }
    }

    /** The occurrence at nextStart; the one after it becomes nextStart. */
    public TimeValue next() {
        TimeValue value = new TimeValue(nextStart);
        if (nextStart != Long.MIN_VALUE) {
            produced++;
            fill();
        }
        return value;
    }

    private void fill() {
        while (pending.isEmpty() && periods < MAX_PERIODS) {
            // Each period is counted from the start, so a monthly event on the 31st comes back
            // to the 31st after a shorter month.
            period = Calendar.getInstance();
            period.setTimeInMillis(start);
            period.add(rule.frequency, rule.interval * periods);
            for (long time : occurrencesIn(period)) {
                if (time >= start) {
                    pending.add(time);
                }
            }
            Collections.sort(pending);
            periods++;
            if (pending.isEmpty() && period.getTimeInMillis() > rule.until) {
                break;
            }
        }
        if (pending.isEmpty() || (rule.count >= 0 && produced >= rule.count) || pending.get(0) > rule.until) {
            nextStart = Long.MIN_VALUE;
            pending.clear();
        } else {
            nextStart = pending.remove(0);
        }
    }

    /** The starts that the rule gives inside the period that begins at base. */
    private ArrayList<Long> occurrencesIn(Calendar base) {
        ArrayList<Long> times = new ArrayList<>();
        if (rule.frequency == Calendar.WEEK_OF_YEAR && !rule.byDay.isEmpty()) {
            // Every listed weekday of the week that holds base, at the event's time of day.
            for (int[] day : rule.byDay) {
                Calendar c = (Calendar) base.clone();
                c.set(Calendar.DAY_OF_WEEK, day[0]);
                if (c.get(Calendar.WEEK_OF_YEAR) != base.get(Calendar.WEEK_OF_YEAR)) {
                    c.add(Calendar.WEEK_OF_YEAR, base.get(Calendar.WEEK_OF_YEAR) - c.get(Calendar.WEEK_OF_YEAR));
                }
                times.add(c.getTimeInMillis());
            }
        } else if (rule.frequency == Calendar.MONTH && (!rule.byDay.isEmpty() || !rule.byMonthDay.isEmpty())) {
            int days = base.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int monthDay : rule.byMonthDay) {
                int dayOfMonth = monthDay > 0 ? monthDay : days + monthDay + 1;
                if (dayOfMonth >= 1 && dayOfMonth <= days) {
                    Calendar c = (Calendar) base.clone();
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    times.add(c.getTimeInMillis());
                }
            }
            for (int[] day : rule.byDay) {
                // The weekday's days in this month; an ordinal such as 2 or -1 picks one of them.
                ArrayList<Integer> matches = new ArrayList<>();
                Calendar c = (Calendar) base.clone();
                for (int d = 1; d <= days; d++) {
                    c.set(Calendar.DAY_OF_MONTH, d);
                    if (c.get(Calendar.DAY_OF_WEEK) == day[0]) {
                        matches.add(d);
                    }
                }
                int ordinal = day[1];
                for (int k = 0; k < matches.size(); k++) {
                    if (ordinal == 0 || ordinal == k + 1 || ordinal == k - matches.size()) {
                        c.set(Calendar.DAY_OF_MONTH, matches.get(k));
                        times.add(c.getTimeInMillis());
                    }
                }
            }
        } else {
            times.add(base.getTimeInMillis());
        }
        return times;
    }
}
