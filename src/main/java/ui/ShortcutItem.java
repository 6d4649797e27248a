/*
 * A BaseAdapter over the ThemeItem list it is given (kept, not copied): getView inflates or reuses
 * a cell, fills it with the package's app icon, label and applied mark, and caches icons by
 * package name so that rebinding a cell doesn't ask the PackageManager again; clearData empties
 * that cache.
 */
package ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedor.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

import model.ThemeItem;

/**
 * The Mine tab's grid of installed icon packs (MineIconPackView): each pack's app icon and label,
 * the applied one marked.
 */
public class ShortcutItem extends BaseAdapter {
    public final Context context;
    public final ArrayList<ThemeItem> items;
    /**
     * Keyed by package name; a package that isn't found is never stored, so it is looked up again
     * on each bind.
     */
    final HashMap<String, Drawable> icons = new HashMap<>();

    public ShortcutItem(Context context, ArrayList<ThemeItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Drops the cached pack icons. */
    public void clearData() {
        icons.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid offers one; inflating with attachToRoot false
        // leaves adding it to the grid itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.icon_pack_item, parent, false);
        ThemeItem item = items.get(position);
        Drawable icon = icons.get(item.packageName);
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(item.packageName);
                icons.put(item.packageName, icon);
            } catch (PackageManager.NameNotFoundException e) {
                // A pack that isn't installed shows no icon but keeps its label and mark.
                icon = null;
            }
        }
        ((ImageView) view.findViewById(R.id.icon_pack_icon)).setImageDrawable(icon);
        ((TextView) view.findViewById(R.id.icon_pack_label)).setText(item.label);
        view.findViewById(R.id.icon_pack_applied).setVisibility(item.isApplied ? View.VISIBLE : View.GONE);
        return view;
    }
}
