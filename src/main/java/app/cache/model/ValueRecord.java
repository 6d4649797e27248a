/*
 * Mutable record of a value, a status code and an expiry time. Its toString prints them under the
 * label ValueData.
 */
package app.cache.model;

public final class ValueRecord {

    public long expired;
    public String value;
    public int code;

    @Override
    public final String toString() {
        return "ValueData{"
                + "value='" + value + '\''
                + ", code=" + code
                + ", expired=" + expired
                + '}';
    }
}
