/*
 * Supplies the rows of a SimpleSpinner's popup list from a raw list whose entries are cast to
 * DropDownItem on every read, so a list holding anything else fails with ClassCastException.
 * getItemId reports each item's own id, and getView builds a TextView per row.
 */
package com.veldedor.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The rows of a SimpleSpinner's drop-down: each item's icon and title. */
public class SimpleDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList items;

    public SimpleDropDownAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SimpleDropDownAdapter$DropDownItem getItem(int position) {
        return (SimpleDropDownAdapter$DropDownItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SimpleDropDownAdapter$DropDownItem item = getItem(position);
        // 12dp in pixels, e.g. density 2 gives 24; the same value serves as padding and icon gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        row.setTextColor(Color.BLACK);
        row.setText(item.title);
        // The icon goes at the start side; an iconRes of 0 leaves the row without one.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        return row;
    }
}
