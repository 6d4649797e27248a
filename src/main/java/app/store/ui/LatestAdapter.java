/*
 * Shows the latest wallpapers as a list that alternates header rows and grid rows, one pair per
 * category. The constructor groups wallpapers by categoryId into LatestSection entries. getView
 * inflates a header or content layout according to each entry's header flag, and fills content
 * rows with a GridView backed by a new ImageGridAdapter over that category's wallpapers. release
 * frees the wallpapers and empties the child lists of the rows.
 */
package app.store.ui;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.theme.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.WallpaperData;

public final class LatestAdapter extends BaseAdapter {
    public Context context;
    /**
     * sections holds the adapter's own copy of the input wallpapers in their original order, while
     * groups holds the rows that getView draws.
     */
    public List sections;
    public ArrayList groups;

    /**
     * Releases each WallpaperData in sections, then nulls sections and empties every group's
     * children. groups is kept, so getCount and getItem still work.
     */
    public final void release() {
        // release must run at most once, because it leaves sections null.
        Iterator iterator = sections.iterator();
        while (iterator.hasNext()) {
            ((WallpaperData) iterator.next()).release();
        }
        sections.clear();
        sections = null;
        // Header rows have null children and are skipped.
        iterator = groups.iterator();
        while (iterator.hasNext()) {
            LatestSection section = (LatestSection) iterator.next();
            if (section.children != null) {
                section.children.clear();
                section.children = null;
            }
        }
    }

    @Override
    public final int getCount() {
        return groups.size();
    }

    @Override
    public final Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        ArrayList groups = this.groups;

        View view;
        if (convertView == null) {
            if (!((LatestSection) groups.get(position)).header) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_latest, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.list_section_latest, parent, false);
            }
        } else if (!((LatestSection) groups.get(position)).header) {
            // BaseAdapter reports a single view type by default, so convertView may belong to
            // either kind of row; it is reused only when its id matches the content layout, and
            // otherwise a fresh one is inflated.
            if (convertView.getId() != R.id.list_content_layout) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_latest, parent, false);
            } else {
                view = convertView;
            }
        } else {
            // The same check applies to header rows, using the title layout's id.
            if (convertView.getId() != R.id.list_title_layout) {
                view = LayoutInflater.from(context).inflate(R.layout.list_section_latest, parent, false);
            } else {
                view = convertView;
            }
        }

        if (((LatestSection) groups.get(position)).header) {
            ((TextView) view.findViewById(R.id.section_title)).setText(((LatestSection) groups.get(position)).title);

        } else {
            ArrayList mImages = ((LatestSection) groups.get(position)).children;


            GridView gridview = view.findViewById(R.id.latest_list_grid);

            // A new adapter with its own 12-entry LruCache is built on every bind of a content
            // row, even when the row view is recycled.
            ImageGridAdapter adapter = new ImageGridAdapter();
            adapter.context = context;
            adapter.cache = new LruCache<>(12);
            adapter.images = mImages;
            int columns = context.getResources().getInteger(R.integer.wallpaper_grid_columns);
            int itemWidth = (com.bumptech.glide.e_2.d - 6) / columns;
            adapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // The constructor leaves expanded false on every row and this adapter never sets it,
            // so grids built here always receive false.
            adapter.expanded = ((LatestSection) groups.get(position)).expanded;
            gridview.setAdapter(adapter);
        }

        return view;
    }

    /**
     * The latest wallpapers grouped by category (categoryNames maps a category id to its name), in
     * the order each category first comes: a header row with the name, then a row with its
     * wallpapers.
     */
    public LatestAdapter(Context context, List wallpapers, java.util.Map categoryNames) {
        this.context = context;
        // Copying the input means release empties only this copy, and later changes to the
        // caller's list do not reach the adapter.
        this.sections = new ArrayList(wallpapers);
        this.groups = new ArrayList();
        // LinkedHashMap keeps categories in the order they first appear. Example: wallpapers in
        // categories A, B, A give four rows: header A, a row with two wallpapers, header B, and a
        // row with one. Empty input gives no rows.
        java.util.LinkedHashMap<Object, ArrayList> byCategory = new java.util.LinkedHashMap<>();
        for (Object item : sections) {
            WallpaperData data = (WallpaperData) item;
            ArrayList children = byCategory.get(data.categoryId);
            if (children == null) {
                children = new ArrayList();
                byCategory.put(data.categoryId, children);
            }
            children.add(data);
        }
        for (java.util.Map.Entry<Object, ArrayList> entry : byCategory.entrySet()) {
            LatestSection header = new LatestSection();
            header.header = true;
            // A category id missing from categoryNames gives a null title.
            header.title = (String) categoryNames.get(entry.getKey());
            groups.add(header);
            LatestSection row = new LatestSection();
            row.children = entry.getValue();
            groups.add(row);
        }
    }
}
