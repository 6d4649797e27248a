/*
 * Binds PickerItem rows of a picker dialog list. getView reuses a recycled row or inflates
 * picker_dialog_item through the PickerDialogHelper's inflater. It then fills the row's name text
 * and icon from the item at that position.
 */
package app.ui.binding;


import com.veldedor.launcher.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import palette.PickerDialogHelper;

public final class PickerItemAdapter extends ArrayAdapter {

    /**
     * Only its inflater is used, and it is read on each fresh inflation.
     */
    public final PickerDialogHelper inflaterSource;
    public final int layoutResId;

    public PickerItemAdapter(

            PickerDialogHelper inflaterSource,
            Context context,
            ArrayList items) {

        // Configure ArrayAdapter with the list item layout resource
        super(context, R.layout.picker_dialog_item, items);

        this.inflaterSource = inflaterSource;
        // This is the same layout passed to the superclass. getView inflates it itself instead of
        // relying on ArrayAdapter's default binding.
        this.layoutResId = R.layout.picker_dialog_item;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // ---------------------------------------------------------
        // Reuse existing view if possible, otherwise inflate new one
        // ---------------------------------------------------------
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater =
                    inflaterSource.inflater;

            // Inflating with a null parent and attach false gives a detached row; the root's
            // layout parameters from the XML are not applied.
            view = inflater.inflate(layoutResId, null, false);
        }

        // ---------------------------------------------------------
        // Retrieve current picker item model
        // ---------------------------------------------------------
        PickerItem item = (PickerItem) getItem(position);

        // ---------------------------------------------------------
        // Bind picker label
        // ---------------------------------------------------------
        TextView labelView =
                (TextView) view.findViewById(R.id.cb_item_name);

        // The list must hold PickerItem objects; anything else fails the cast above.
        labelView.setText(item.label);

        // ---------------------------------------------------------
        // Bind picker icon drawable (if available)
        // ---------------------------------------------------------
        ImageView iconView =
                (ImageView) view.findViewById(R.id.cb_icon_view);

        // Reset any previous icon
        iconView.setImageDrawable(null);

        // Attempt to set drawable safely
        try {
            // The drawable was cleared first, so if this throws, a recycled row shows no icon
            // rather than the previous item's.
            iconView.setImageDrawable(item.icon);
        } catch (Exception ignored) {
        }

        return view;
    }
}
