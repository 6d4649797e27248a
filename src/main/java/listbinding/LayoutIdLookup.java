package listbinding;

import com.veldedor.launcher.R;

import java.util.HashMap;

/** Root tag of each bound layout of the select list module, to its layout id. */
public abstract class LayoutIdLookup {
    public static final HashMap keys = new HashMap(1);

    static {
        keys.put("layout/lib_applist_item_layout_0", Integer.valueOf(R.layout.lib_applist_item_layout));
    }
}
