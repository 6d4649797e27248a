package app.weekday;

/**
 * The seven weekdays, in the order CalendarBase counts them: the ordinal is the weekday index (0-6)
 * that weekdayOfDate returns and the day on which a calendar variant starts its weeks (2024
 * starts on Monday, 1). Date masks are keyed by these values.
 */
public enum MaskType {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
