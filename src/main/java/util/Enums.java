package util;

/**
 * Enums held as ints (R8 unboxing): value k stands for the constant of ordinal k - 1, and 0 for
 * none.
 */
public final class Enums {
    private Enums() {
    }

    /** The values of an enum of count constants: 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
