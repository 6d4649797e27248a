package lookup;

import com.dalnorio.lib.framewidget.R;

import java.util.HashMap;

/** Root tag of each bound layout of the frame widget module, to its layout id. */
public abstract class LayoutIdMap {
    public static final HashMap sKeys = new HashMap(2);

    static {
        sKeys.put("layout/edit_widget_theme_item_0", Integer.valueOf(R.layout.edit_widget_theme_item));
        sKeys.put("layout/frame_widget_edit_main_layout_0", Integer.valueOf(R.layout.frame_widget_edit_main_layout));
    }
}
