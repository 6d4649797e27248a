/*
 * Holds a static lookup from int binding ids 0 to 3 to their names, filled once when the class
 * loads.
 */
package app.ui.binding;

import android.util.SparseArray;

public abstract class BrIdToStringMap {

    public static final SparseArray motionKeywords;

    static {

        // ---------------------------------------------------------
        // Create sparse array for binding IDs
        // ---------------------------------------------------------
        SparseArray motion = new SparseArray(4);
        // Assigned before filling, but the JVM finishes the whole static block before other
        // classes can read the field, so readers see all four entries.
        motionKeywords = motion;

        // ---------------------------------------------------------
        // Default entry
        // ---------------------------------------------------------
        motion.put(0, "_all");

        // ---------------------------------------------------------
        // Add known binding identifiers
        // ---------------------------------------------------------
        motion.put(1, "icon_shape");

        motion.put(2, "live_wallpaper");

        motion.put(3, "pic_motion");
    }
}
