package app.filter;

/** Decides whether a date, packed into a long, is allowed. */
public interface OrientationParser {
    boolean isAllowed(long packedDate);
}
