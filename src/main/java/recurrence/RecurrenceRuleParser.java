/*
 * The constructor splits the rule into NAME=VALUE parts, uppercases both sides and fills the
 * fields; iterator hands the parsed fields to a RecurrenceIterator that walks the occurrences. A
 * rule without FREQ, with an INTERVAL below 1, or with a malformed number, BYDAY code or UNTIL
 * fails with RecurrenceParseException.
 */
package recurrence;

import datetime.TimeValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An event's RRULE (RFC 5545), such as "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=10": the
 * frequency, interval, end (COUNT or UNTIL), for weekly and monthly rules the BYDAY and
 * BYMONTHDAY lists, and the BYHOUR list. Other parts are read past.
 */
public final class RecurrenceRuleParser {
    /**
     * Index i is Calendar weekday i + 1, since Calendar.SUNDAY is 1; that is how BYDAY codes
     * become Calendar values.
     */
    static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** Calendar field the rule steps by: DAY_OF_YEAR, WEEK_OF_YEAR, MONTH, YEAR, HOUR or MINUTE. */
    final int frequency;
    /**
     * Frequency steps between periods, at least 1.
     */
    final int interval;
    /** Occurrences in all, or -1 without COUNT. */
    final int count;
    /** Last possible start in milliseconds, or Long.MAX_VALUE without UNTIL. */
    final long until;
    /** BYDAY weekdays as Calendar.SUNDAY..SATURDAY, with their ordinal (0 for every such day). */
    final ArrayList<int[]> byDay = new ArrayList<>();
    /**
     * BYMONTHDAY days; a negative one counts from the month's end, so -1 is the last day.
     */
    final ArrayList<Integer> byMonthDay = new ArrayList<>();
    /** BYHOUR hours, 0 to 23. */
    public final ArrayList<Integer> byHour = new ArrayList<>();

    public RecurrenceRuleParser(String rule) throws RecurrenceParseException {
        if (rule == null) {
            throw new RecurrenceParseException("no rule");
        }
        String text = rule.trim();
        // The property name is optional, so a bare rule and a full RRULE line parse alike.
        if (text.startsWith("RRULE:")) {
            text = text.substring(6);
        }
        // Defaults for absent parts: no frequency yet, interval 1, no COUNT and no UNTIL.
        int freq = -1;
        int step = 1;
        int total = -1;
        long end = Long.MAX_VALUE;
        for (String part : text.split(";")) {
            int eq = part.indexOf('=');
            // A part with no '=' or an empty name, such as the empty text after a trailing ';', is
            // skipped.
            if (eq <= 0) {
                continue;
            }
            String name = part.substring(0, eq).trim().toUpperCase(Locale.ROOT);
            String value = part.substring(eq + 1).trim().toUpperCase(Locale.ROOT);
            try {
                // A repeated FREQ, INTERVAL, COUNT or UNTIL keeps its last value; repeated BYDAY,
                // BYMONTHDAY or BYHOUR lists add up.
                switch (name) {
                    case "FREQ":
                        freq = frequencyField(value);
                        break;
                    case "INTERVAL":
                        step = Integer.parseInt(value);
                        break;
                    case "COUNT":
                        total = Integer.parseInt(value);
                        break;
                    case "UNTIL":
                        end = parseUntil(value);
                        break;
                    case "BYDAY":
                        for (String day : value.split(",")) {
                            // The last two letters are the weekday and the text before them the
                            // ordinal: "-1FR" gives index 5, so Calendar.FRIDAY, with ordinal -1.
                            // A one-letter day fails here with StringIndexOutOfBoundsException.
                            String code = day.substring(day.length() - 2);
                            int ordinal = day.length() > 2 ? Integer.parseInt(day.substring(0, day.length() - 2).replace("+", "")) : 0;
                            int index = java.util.Arrays.asList(DAYS).indexOf(code);
                            if (index < 0) {
                                throw new RecurrenceParseException("bad BYDAY " + day);
                            }
                            byDay.add(new int[]{index + 1, ordinal});
                        }
                        break;
                    case "BYMONTHDAY":
                        for (String day : value.split(",")) {
                            byMonthDay.add(Integer.parseInt(day.replace("+", "")));
                        }
                        break;
                    case "BYHOUR":
                        for (String hour : value.split(",")) {
                            byHour.add(Integer.parseInt(hour));
                        }
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                // Number and index errors are turned into one parse failure naming the part.
                throw new RecurrenceParseException("bad " + name + " in " + rule);
            }
        }
        if (freq < 0) {
            throw new RecurrenceParseException("no FREQ in " + rule);
        }
        // With interval 0 every period would be the same one, so the iterator could never move on.
        if (step < 1) {
            throw new RecurrenceParseException("bad INTERVAL in " + rule);
        }
        this.frequency = freq;
        this.interval = step;
        this.count = total;
        this.until = end;
    }

    private static int frequencyField(String value) throws RecurrenceParseException {
        switch (value) {
            case "YEARLY":
                return Calendar.YEAR;
            case "MONTHLY":
                return Calendar.MONTH;
            case "WEEKLY":
                return Calendar.WEEK_OF_YEAR;
            case "DAILY":
                return Calendar.DAY_OF_YEAR;
            case "HOURLY":
                return Calendar.HOUR_OF_DAY;
            case "MINUTELY":
                return Calendar.MINUTE;
            default:
                throw new RecurrenceParseException("unknown FREQ " + value);
        }
    }

    private static long parseUntil(String value) throws RecurrenceParseException {
        try {
            if (value.length() == 8) {
                // A date alone ends the rule after that whole day.
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                // A yyyyMMdd value parses to local midnight; adding one day less 1 ms gives that
                // day's last millisecond.
                return day.parse(value).getTime() + 86400000L - 1;
            }
            // A trailing Z means UTC; without it the time is read in the default time zone.
            boolean utc = value.endsWith("Z");
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ROOT);
            if (utc) {
                time.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            // The Z is cut off because the pattern has no zone letter.
            return time.parse(utc ? value.substring(0, value.length() - 1) : value).getTime();
        } catch (ParseException e) {
            throw new RecurrenceParseException("bad UNTIL " + value);
        }
    }

    /** The occurrences of this rule for an event that starts at start. */
    public RecurrenceIterator iterator(TimeValue start) {
        // Each call gives a fresh iterator, positioned at the first occurrence at or after start.
        return new RecurrenceIterator(this, start.toMillis());
    }
}
