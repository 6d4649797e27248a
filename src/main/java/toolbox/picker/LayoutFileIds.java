/*
 * A static table from layout key strings of the form layout/name_0 to layout resource ids, built
 * once when the class loads. Three ExifOrientation.putPair calls each pass two pairs of id and
 * key, and the last entry is put directly with the id boxed as an Integer. The seven keys match
 * the initial capacity of 7.
 */
package toolbox.picker;

import exif.ExifOrientation;

import java.util.HashMap;
import com.veldedor.launcher.R;

@SuppressWarnings({"rawtypes"})
public abstract class LayoutFileIds
{
    public static final HashMap layoutIds = new HashMap(7);

    static
    {
        ExifOrientation.putPair(R.layout.toolbox_item_view, LayoutFileIds.layoutIds, "layout/toolbox_item_view_0", R.layout.toolbox_lib_activity_layout, "layout/toolbox_lib_activity_layout_0");
        ExifOrientation.putPair(R.layout.toolbox_theme_item, LayoutFileIds.layoutIds, "layout/toolbox_theme_item_0", R.layout.toolbox_theme_layout, "layout/toolbox_theme_layout_0");
        ExifOrientation.putPair(R.layout.toolbox_wallpaper_item, LayoutFileIds.layoutIds, "layout/toolbox_wallpaper_item_0", R.layout.toolbox_wallpaper_layout, "layout/toolbox_wallpaper_layout_0");
        LayoutFileIds.layoutIds.put("layout/toolbox_weather_ios14_widget_layout_0", Integer.valueOf(R.layout.toolbox_weather_ios14_widget_layout));
    }
}
