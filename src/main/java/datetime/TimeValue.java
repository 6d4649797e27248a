package datetime;

/**
 * A point in time in milliseconds, the start or an occurrence of a calendar event.
 */
public final class TimeValue {
    public final long millis;

    public TimeValue(long millis) {
        this.millis = millis;
    }

    public long toMillis() {
        return millis;
    }
}
