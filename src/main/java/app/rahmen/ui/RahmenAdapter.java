/*
 * Adapts the owning activity's rahmenItems list to a grid or list view. The list is read on every
 * call rather than copied, so the count and the rows follow whatever the activity currently holds.
 */
package app.rahmen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.veldedor.widget.rahmen.SelectRahmenActivity;

public final class RahmenAdapter extends BaseAdapter {

    public final SelectRahmenActivity activity;

    public RahmenAdapter(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.rahmenItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.rahmenItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectRahmenActivity owner = activity;
        // Rows are inflated only when there is no recycled view; a reused view keeps its earlier
        // layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner).inflate(R.layout.widget_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Row height is fixed at 100 dp converted by the screen density, so a density of 2.0
            // gives 200 px.
            convertView.getLayoutParams().height = (int) (100 * owner.density);
        }
        RahmenItem item = (RahmenItem) owner.rahmenItems.get(position);

        ImageView iconView = (ImageView) convertView.findViewById(R.id.widget_icon);
        iconView.setImageResource(item.imageResId);

        TextView title = (TextView) convertView.findViewById(R.id.widget_title);
        title.setText(item.title);

        // The tag carries the item to LocalItemClickListener, which reads the frame name from it
        // on click.
        convertView.setTag(item);
        return convertView;
    }
}
