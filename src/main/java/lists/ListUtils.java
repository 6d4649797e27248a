package lists;

import java.util.List;

/** Small list helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Appends the four values in order. */
    public static void addItems(int first, int second, int third, int fourth, List<Integer> list) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }
}
