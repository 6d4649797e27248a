/*
 * Holds the id-to-name table that convertBrIdToString reads; ids 0 to 3 are filled here and any
 * other id yields null.
 */
package com.veldedor.launcher;

import android.util.SparseArray;

/**
 * Maps binding variable ids to their names.
 */
 abstract class DataBinderMapperImpl$InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(4);

    static {
        sKeys.put(0, "_all");
        sKeys.put(1, "icon_shape");
        sKeys.put(2, "live_wallpaper");
        sKeys.put(3, "pic_motion");
    }

}
