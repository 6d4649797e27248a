/*
 * Supplies rows that each show an icon and a label, where position i pairs iconResIds[i] with
 * labels[i]. No constructor sets the fields, so the context, inflater and both arrays must be
 * assigned before the adapter is used.
 */
package app.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.veldedor.launcher.R;

public final class IconLabelAdapter extends BaseAdapter {
    public Context context;
    public int[] iconResIds;
    public LayoutInflater inflater;
    public String[] labels;

    @Override
    public final int getCount() {
        int[] iArr = this.iconResIds;
        if (iArr != null) {
            return iArr.length;
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(this.iconResIds[position]);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_icon_label, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_4);
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        imageView.setImageResource(this.iconResIds[position]);
        textView.setText(this.labels[position]);
        // The label is stored as the row's tag, so code holding only the view can read it back.
        view.setTag(this.labels[position]);
        return view;
    }
}
