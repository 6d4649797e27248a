package selectbinding;

import android.util.SparseArray;

/** Binding variable names of the select module, by BR id. Its layouts bind no variables: only "_all". */
public abstract class BrLookup {
    public static final SparseArray keys = new SparseArray(1);

    static {
        keys.put(0, "_all");
    }
}
