package wall;

import com.veldedor.launcher.R;

import java.util.HashMap;

/** The wallpaper wall's bound layouts by their root tag. */
public abstract class LayoutIdMap {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
        sKeys.put("layout/wallpaper_wall_preview_image_item_0", R.layout.wallpaper_wall_preview_image_item);
        sKeys.put("layout/wallpaper_wall_preview_layout_0", R.layout.wallpaper_wall_preview_layout);
    }
}
