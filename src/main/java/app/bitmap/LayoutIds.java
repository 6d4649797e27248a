/*
 * Holds a one-entry map from a layout key string to its integer id.
 */
package app.bitmap;

import java.util.HashMap;

public abstract class LayoutIds {

    public static final HashMap layouts = new HashMap(1);

    static {
        layouts.put("layout/activity_iconshape_layout_0", 2131558460);
    }
}
