/*
 * A static table from each bound layout's tag, of the form "layout/NAME_0", to its layout resource
 * id. The static initializer fills it once, when the class is first used, and nothing shown here
 * changes it afterwards.
 */
package lookup;

import java.util.HashMap;
import com.veldedor.launcher.R;

/** Root tag of each bound layout of the wallpaper picker module, to its layout id (the ids its mapper binds). */
public abstract class LayoutIdLookup {
    /**
     * An initial capacity of 10 rounds up to a 16-slot table, whose 0.75 load threshold is 12, so
     * the ten entries below fit without a resize.
     */
    public static final HashMap sKeys = new HashMap(10);

    static {
        sKeys.put("layout/color_picker_hue_bottom_layout_0", Integer.valueOf(2131558611));
        sKeys.put("layout/color_scheme_dialog_test_layout_0", Integer.valueOf(2131558613));
        sKeys.put("layout/color_scheme_dialog_test_layout_item_0", Integer.valueOf(2131558614));
        sKeys.put("layout/icon_back_layout_item_0", Integer.valueOf(R.layout.icon_back_layout_item));
        sKeys.put("layout/icon_dec_layout_item_0", Integer.valueOf(R.layout.icon_dec_layout_item));
        sKeys.put("layout/icon_dec_location_bottom_layout_0", Integer.valueOf(R.layout.icon_dec_location_bottom_layout));
        sKeys.put("layout/icon_mask_layout_item_0", Integer.valueOf(R.layout.icon_mask_layout_item));
        sKeys.put("layout/icon_shadow_edit_bottom_layout_0", Integer.valueOf(2131558808));
        sKeys.put("layout/icon_shape_edit_item_0", Integer.valueOf(R.layout.icon_shape_edit_item));
        sKeys.put("layout/icon_stroke_edit_item_0", Integer.valueOf(2131558815));
    }
}
