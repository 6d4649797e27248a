/*
 * Holds a fixed SparseArray that maps ids 0 and 1 to the names "_all" and "icon_shape".
 */
package app.bitmap;

import android.util.SparseArray;

public abstract class IdNames {

    public static final SparseArray names;

    static {
        SparseArray sparseArray = new SparseArray(2);
        names = sparseArray;
        sparseArray.put(0, "_all");
        sparseArray.put(1, "icon_shape");
    }
}
