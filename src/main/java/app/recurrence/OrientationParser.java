package app.recurrence;

/** Tests one instance of a recurrence, given as a packed time value; true when a rule part filters it out. */
public interface OrientationParser {
    boolean hasIndex(long value);
}
