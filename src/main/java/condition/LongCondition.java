package condition;

/** A test on a long value (a time, an id). */
public interface LongCondition {
    boolean matches(long value);
}
