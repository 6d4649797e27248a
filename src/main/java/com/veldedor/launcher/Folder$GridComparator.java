/*
 * Orders shortcuts by row-major cell index, so they compare top to bottom, then left to right
 * within a row.
 */
package com.veldedor.launcher;

import java.util.Comparator;

/**
 * Sorts items spatially from top to bottom, left to right.
 */
public final class Folder$GridComparator implements Comparator<ShortcutInfo> {
        final int mNumCols;

        public Folder$GridComparator(int numCols) {
            mNumCols = numCols;
        }

        @Override
        public int compare(ShortcutInfo lhs, ShortcutInfo rhs) {
            // With 4 columns, cell (x=1, y=2) gives 2*4+1 = 9 and sorts after cell (x=3, y=1) at
            // 7.
            int lhIndex = lhs.cellY * mNumCols + lhs.cellX;
            int rhIndex = rhs.cellY * mNumCols + rhs.cellX;
            return (lhIndex - rhIndex);
        }
    }
