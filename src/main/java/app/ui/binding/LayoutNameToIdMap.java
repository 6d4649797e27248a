/*
 * Holds a static lookup from layout key strings to R.layout resource ids, built once when the
 * class loads. Each key is "layout/", then the layout's resource name, then "_0".
 */
package app.ui.binding;


import com.veldedor.launcher.R;
import java.util.HashMap;

public abstract class LayoutNameToIdMap {

    /**
     * Raw map from String to boxed Integer. A lookup with any key not listed here, such as one
     * without the "_0" suffix, returns null.
     */
    public static final HashMap layoutIdentifiers;

    static {

        // With the default 0.75 load factor, capacity 25 rounds up to a 32-slot table that holds
        // 24 entries. The 25th put below therefore resizes it once, to 64 slots.
        HashMap map = new HashMap(25);

        layoutIdentifiers = map;

        // The key string and the R.layout field name the same layout, so renaming a layout means
        // updating both sides of its entry.
        map.put("layout/detail_title_bar_layout_0", R.layout.detail_title_bar_layout);
        map.put("layout/icon_shape_item_0", R.layout.icon_shape_item);
        map.put("layout/layout_wallpaper_new_detail_activity_0", R.layout.layout_wallpaper_new_detail_activity);
        map.put("layout/layout_wp_detail_fragment_0", R.layout.layout_wp_detail_fragment);
        map.put("layout/layout_wp_preview_item_0", R.layout.layout_wp_preview_item);
        map.put("layout/live_wallpaper_tab_activity_0", R.layout.live_wallpaper_tab_activity);
        map.put("layout/mine_tab_activity_0", R.layout.mine_tab_activity);
        map.put("layout/play_wallpaper_activity_0", R.layout.play_wallpaper_activity);
        map.put("layout/set_wallpaper_activity_0", R.layout.set_wallpaper_activity);
        map.put("layout/simple_store_layout_0", R.layout.simple_store_layout);
        map.put("layout/theme_detail_layout_0", R.layout.theme_detail_layout);
        map.put("layout/theme_feed_view_0", R.layout.theme_feed_view);
        map.put("layout/theme_latest_view_item_0", R.layout.theme_latest_view_item);
        map.put("layout/theme_lib_search_layout_0", R.layout.theme_lib_search_layout);
        map.put("layout/theme_more_item_0", R.layout.theme_more_item);
        map.put("layout/theme_pre_item_0", R.layout.theme_pre_item);
        map.put("layout/theme_preview_config_layout_0", R.layout.theme_preview_config_layout);
        map.put("layout/theme_preview_item_0", R.layout.theme_preview_item);
        map.put("layout/theme_preview_layout_0", R.layout.theme_preview_layout);
        map.put("layout/theme_tab_activity_0", R.layout.theme_tab_activity);
        map.put("layout/wallpaper_category_view_0", R.layout.wallpaper_category_view);
        map.put("layout/wallpaper_each_category_activity_0", R.layout.wallpaper_each_category_activity);
        map.put("layout/wallpaper_feed_item_view_0", R.layout.wallpaper_feed_item_view);
        map.put("layout/wallpaper_latest_view_list_0", R.layout.wallpaper_latest_view_list);
        map.put("layout/wallpaper_preview_bottom_bar_layout_0", R.layout.wallpaper_preview_bottom_bar_layout);
    }
}
