/*
 * Holds a clock record made of a key, a name, an integer index parsed from text and a long time
 * value.
 */
package app.dispatch;

public final class ClockEntry {
    public String key;
    public String name;
    public int index;
    public long time;

    public ClockEntry(String key, String name, String index, long time) {
        this.key = key;
        this.name = name;
        try {
            // Any parse failure, including null or non-numeric text, prints the stack trace and
            // stores the fixed fallback below instead.
            this.index = Integer.parseInt(index);
        } catch (Exception e) {
            e.printStackTrace();
            this.index = -56798;
        }
        this.time = time;
    }

    public ClockEntry() {}
}
