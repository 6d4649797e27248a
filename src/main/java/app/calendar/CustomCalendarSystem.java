/*
 * Factory for ManualCalendar instances. Each one carries this system's name and strict flag, and
 * the third constructor argument is always fixed at 2.
 */
package app.calendar;

import app.weekday.MaskType;

public final class CustomCalendarSystem extends CalendarSystem {

    public final boolean strict;
    public final String name;

    /**
     * @param name   name
     * @param strict see {@link ManualCalendar}
     */
    public CustomCalendarSystem(String name, boolean strict) {
        this.name = name;
        this.strict = strict;
    }

    @Override
    public final CalendarBase create(MaskType maskType) {
        // The same name, fixed argument and strict flag are used for every mask type.
        return new ManualCalendar(name,
                maskType,
                2, strict);
    }

    @Override
    public final String toString() {
        return name;
    }
}
