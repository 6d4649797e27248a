/*
 * Builds a static map, sized for six entries, from layout ids to tag names such as
 * "layout/search_0". Each putPair call passes the map together with two layout ids and their tag
 * names.
 */
package search.ui;

import java.util.HashMap;

import exif.ExifOrientation;
import com.veldedor.launcher.R;

public abstract class LayoutIdMap
{
    public static final HashMap layoutIds = new HashMap(6);

    static  {
        ExifOrientation.putPair(R.layout.card_manager, layoutIds, "layout/card_manager_0", 2131558795, "layout/hot_word_0");
        ExifOrientation.putPair(2131559096, layoutIds, "layout/recent_apps_0", R.layout.search, "layout/search_0");
        ExifOrientation.putPair(2131559170, layoutIds, "layout/taboola_news_layout_0", 2131559227, "layout/top_sites_0");
    }
}
