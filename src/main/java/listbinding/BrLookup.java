package listbinding;

import android.util.SparseArray;

/** Binding variable names of the select list module, by BR id: only "_all". */
public abstract class BrLookup {
    public static final SparseArray keys = new SparseArray(1);

    static {
        keys.put(0, "_all");
    }
}
