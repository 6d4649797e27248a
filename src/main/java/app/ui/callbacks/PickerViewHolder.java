/*
 * RecyclerView holder with public badge, icon, container and title view slots. The constructor
 * leaves them null for binding code to fill.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PickerViewHolder extends RecyclerView.ViewHolder {
    public ImageView badgeView;
    public ImageView iconView;
    public View container;
    public TextView titleView;

    public PickerViewHolder(View view) {
        super(view);
    }
}
