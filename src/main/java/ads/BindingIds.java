/*
 * Holds a static SparseArray with the single entry 0 mapped to "_all".
 */
package ads;

import android.util.SparseArray;

public abstract class BindingIds {
    public static final SparseArray idNames = new SparseArray(1);

    static {
        idNames.put(0, "_all");
    }
}
