package lookup;

import android.util.SparseArray;

/** Binding variable names of the wallpaper picker module, by BR id: its layouts bind none, so only "_all". */
public abstract class BrIdLookup {
    public static final SparseArray sKeys = new SparseArray(1);

    static {
        sKeys.put(0, "_all");
    }
}
