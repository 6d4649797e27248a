package android.support.v4.media;

import java.util.List;

/**
 * R8 outline helpers (string concatenation and list access) that the callers share.
 * Only the members the infra files call; the foundations owner completes it.
 */
public final class a_2 {
    private a_2() {
    }

    /** The element n places from the end: d(1, list) is the last one. */
    public static Object d(int n, List list) {
        return list.get(list.size() - n);
    }

    public static String h(String prefix, int value) {
        return prefix + value;
    }

    public static String y(String a, String b, String c) {
        return a + b + c;
    }
}
