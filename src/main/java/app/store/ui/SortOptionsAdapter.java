package app.store.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * sortValues and sortNames are parallel arrays. The count comes from sortValues, so sortNames must
 * be at least as long. The activity is the live wallpaper screen's or the theme tab's (their sort dialogs).
 */
public final class SortOptionsAdapter extends BaseAdapter {
    public final int[] sortValues;
    public final int sortType;
    public final Activity activity;
    public final String[] sortNames;

    public SortOptionsAdapter(Activity activity, int[] sortValues, int sortType, String[] sortNames) {
        this.activity = activity;
        this.sortValues = sortValues;
        this.sortType = sortType;
        this.sortNames = sortNames;
    }

    @Override
    public final int getCount() {
        return this.sortValues.length;
    }

    @Override
    public final Object getItem(int i) {
        return this.sortNames[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused; only a missing view is inflated.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(com.android.launcher3.R.layout.sort_select_item, viewGroup, false);
        }
        TextView textView =  view.findViewById(com.android.launcher3.R.id.text);
        CheckedTextView checkedTextView =  view.findViewById(com.android.launcher3.R.id.item_check);

        textView.setText(this.sortNames[i]);
        // A row is checked only when its value equals the current sort type.
        checkedTextView.setChecked(this.sortValues[i] == this.sortType);
        return view;
    }
}
