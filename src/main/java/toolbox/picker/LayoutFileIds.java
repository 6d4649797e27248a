package toolbox.picker;

import exif.ExifOrientation;

import java.util.HashMap;

@SuppressWarnings({"rawtypes"})
public abstract class LayoutFileIds
{
    // Maps layout resource names to their ids. Each putPair call adds two names, and the weather
    // widget layout, which has no partner, is put directly.
    public static final HashMap layoutIds = new HashMap(7);

    static
    {
        ExifOrientation.putPair(2131559218, LayoutFileIds.layoutIds, "layout/toolbox_item_view_0", 2131559219, "layout/toolbox_lib_activity_layout_0");
        ExifOrientation.putPair(2131559220, LayoutFileIds.layoutIds, "layout/toolbox_theme_item_0", 2131559221, "layout/toolbox_theme_layout_0");
        ExifOrientation.putPair(2131559222, LayoutFileIds.layoutIds, "layout/toolbox_wallpaper_item_0", 2131559223, "layout/toolbox_wallpaper_layout_0");
        LayoutFileIds.layoutIds.put("layout/toolbox_weather_ios14_widget_layout_0", Integer.valueOf(2131559224));
    }
}
