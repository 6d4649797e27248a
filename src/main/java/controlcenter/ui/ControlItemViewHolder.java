/*
 * Holds the views of one available-control row, each found by id once, plus the row's context,
 * which the add listener uses for the stored control list.
 */
package controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class ControlItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView actionIcon;
    public final ImageView iconView;
    public final RelativeLayout layout;
    public final TextView titleView;

    public ControlItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.sidebar_item_title);
        // As in AppItemViewHolder, iconView holds the action view, which is the click target for
        // adding, and actionIcon holds the icon view.
        this.iconView = (ImageView) itemView.findViewById(R.id.sidebar_item_action);
        this.actionIcon = (ImageView) itemView.findViewById(R.id.sidebar_item_icon);
        this.layout = (RelativeLayout) itemView.findViewById(R.id.sidebar_item_container);
        this.context = itemView.getContext();
    }
}
