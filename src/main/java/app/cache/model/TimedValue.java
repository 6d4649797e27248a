/*
 * Mutable holder that pairs a fixed key with a value and its expiration time.
 */
package app.cache.model;

public final class TimedValue {

    public String value;
    public long expiration;
    public final String key;

    public TimedValue(final String key) {
        this.key = key;
    }
}
