/*
 * Factory creating GREGORIAN-named Gregorian calendars for a mask type, with a four-day first
 * week.
 */
package app.calendar;

import app.weekday.MaskType;

public final class GregorianSystem extends CalendarSystem {

    @Override
    public final CalendarBase create(MaskType maskType) {
        return new GregorianCalendar(
                "GREGORIAN",
                maskType, 4);
    }

    @Override
    public final String toString() {
        return "GREGORIAN";
    }
}
