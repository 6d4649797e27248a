package com.tortadex.category;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.callbacks.Callback;
import app.wallpaper.category.CategoryEntry;
import app.wallpaper.category.CategoryItem;
import app.wallpaper.category.CategoryModel;
import app.wallpaper.category.GridSpanLookup;
import app.wallpaper.category.WallpaperCategoryAdapter;
import app.wallpaper.category.CategoryRow;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The live wallpaper screen's category page (layout_live_wallpaper_categories): one cell a category that has
 * wallpapers (its localized name over its first wallpaper's picture), in the order of the category list, and the
 * "no more" row last. categoryWallpapers maps a category's English name (a wallpaper's category) to its wallpapers;
 * a tap opens them in WallpaperListActivity (WallpaperCategoryAdapter.onClick).
 */
public class CategoryRecycleView extends RecyclerView {
    public final HashMap categoryWallpapers = new HashMap();
    public final ArrayList categories = new ArrayList();
    public final WallpaperCategoryAdapter adapter = new WallpaperCategoryAdapter();

    public CategoryRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter.context = context;
        // Only its target is read (the adapter's click finds this page through it).
        adapter.listener = new Callback((Object) this, -1);
        adapter.model = new CategoryModel();
        adapter.model.entries = new ArrayList();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridSpanLookup(adapter, layoutManager));
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void setItems(ArrayList wallpapers, ArrayList categories) {
        categoryWallpapers.clear();
        this.categories.clear();
        this.categories.addAll(categories);
        for (Object each : wallpapers) {
            WallpaperItem wallpaper = (WallpaperItem) each;
            if (wallpaper.category == null) {
                continue;
            }
            ArrayList list = (ArrayList) categoryWallpapers.get(wallpaper.category);
            if (list == null) {
                list = new ArrayList();
                categoryWallpapers.put(wallpaper.category, list);
            }
            list.add(wallpaper);
        }
        ArrayList entries = adapter.model.entries;
        entries.clear();
        for (Object each : this.categories) {
            CategoryItem category = (CategoryItem) each;
            ArrayList list = (ArrayList) categoryWallpapers.get(category.nameEn);
            if (list == null) {
                continue;
            }
            CategoryEntry entry = new CategoryEntry();
            entry.viewType = 2;
            entry.item = new CategoryRow();
            entry.item.categoryKey = category.nameEn;
            entry.item.title = category.getLocalizedName();
            entry.item.thumbnailUrl = ((WallpaperItem) list.get(0)).imageUrl;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            CategoryEntry end = new CategoryEntry();
            end.viewType = 8;
            end.item = new CategoryRow();
            entries.add(end);
        }
        adapter.notifyDataSetChanged();
    }
}
