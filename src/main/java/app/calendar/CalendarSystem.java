/*
 * Abstract factory that builds a calendar for a given mask type.
 */
package app.calendar;

import app.weekday.MaskType;

public abstract class CalendarSystem {
    public abstract CalendarBase create(MaskType maskType);
}
