/*
 * Fills grid cells from two parallel arrays that the owner assigns to the public fields directly;
 * inflater is read in getView, so it must be set before the grid binds.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedor.launcher.R;

/**
 * ThemeCategoryView's grid: one cell per category, names[i] under imageIds[i]; each cell's tag is
 * its name, which the view hands to the category's screen.
 */
public final class ThemeCategoryAdapter extends BaseAdapter {
    public int[] imageIds;
    public String[] names;
    public Context context;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // Cells are the shorter of the two arrays, e.g. 5 names and 4 images give 4; null names
        // give none.
        return names == null ? 0 : Math.min(names.length, imageIds.length);
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_theme_category, parent, false);
        ((ImageView) view.findViewById(R.id.theme_category_image)).setImageResource(imageIds[position]);
        ((TextView) view.findViewById(R.id.theme_category_name)).setText(names[position]);
        // The tag is set on each bind, so a reused cell carries its current name.
        view.setTag(names[position]);
        return view;
    }
}
