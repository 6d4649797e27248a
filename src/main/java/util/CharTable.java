package util;

/** The shared character table that BufferedMediaBase reads when it makes its job queue. */
public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private CharTable() {
    }
}
