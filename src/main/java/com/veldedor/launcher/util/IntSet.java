package com.veldedor.launcher.util;

import java.util.Arrays;

/** A small fixed set of ints, kept sorted, e.g. the screen ids that stand for extra empty pages. */
public final class IntSet {
    private final int[] mValues;

    private IntSet(int[] values) {
        mValues = values;
    }

    public static IntSet wrap(int... values) {
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        return new IntSet(sorted);
    }

    public boolean contains(long value) {
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE && Arrays.binarySearch(mValues, (int) value) >= 0;
    }
}
