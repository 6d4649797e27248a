package lookup;

import android.util.SparseArray;

/** Binding variable names of the frame widget module, by BR id: only "_all". */
public abstract class BrIdStrings {
    public static final SparseArray sKeys = new SparseArray(1);

    static {
        sKeys.put(0, "_all");
    }
}
