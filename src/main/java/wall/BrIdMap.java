package wall;

import android.util.SparseArray;

/** Binding variable ids of the wallpaper wall's layouts and their names: only "_all", as they bind no variables. */
public abstract class BrIdMap {
    public static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }
}
