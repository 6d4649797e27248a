/*
 * Fills a static map, sized for two entries, by passing two id and layout-name pairs to
 * ExifOrientation.putPair.
 */
package ads;

import java.util.HashMap;

import exif.ExifOrientation;

public abstract class LayoutIdMap {
    public static final HashMap layoutFileNames = new HashMap(2);

    static {
        ExifOrientation.putPair(2131558777, layoutFileNames, "layout/gnt_ad_native_layout_0", 2131558778, "layout/gnt_medium_template_view_0");
    }
}
