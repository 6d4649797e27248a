package com.tortadex.wallpaper;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * One category of the store's live wallpapers (WallpaperCategoryAdapter opens it from the category page):
 * titled "extra_title", it shows the "extra_wallpaper_items" (WallpaperItem) as the live wallpaper list does.
 */
public class WallpaperListActivity extends Activity {
    public WallpaperRecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_title"));
        list = new WallpaperRecyclerView(this, null);
        ArrayList<WallpaperItem> items = getIntent().getParcelableArrayListExtra("extra_wallpaper_items");
        list.a(items != null ? items : new ArrayList<WallpaperItem>());
        setContentView(list);
    }
}
