/*
 * Holds the views of one selected-control row, each found by id once when the holder is created,
 * plus the row's context, which the remove listener uses to read and write the stored control
 * list.
 */
package controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView actionIcon;
    public final ImageView iconView;
    public final RelativeLayout layout;
    public final TextView titleView;
    public final ImageView removeIcon;

    public AppItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.sidebar_item_title);
        // The names cross: iconView holds the action view and actionIcon holds the icon view.
        // AppListAdapter sets the remove listener on iconView and the app icon on actionIcon, and
        // removeIcon holds the handle view.
        this.iconView = (ImageView) itemView.findViewById(R.id.sidebar_item_action);
        this.actionIcon = (ImageView) itemView.findViewById(R.id.sidebar_item_icon);
        this.removeIcon = (ImageView) itemView.findViewById(R.id.sidebar_item_handle);
        this.layout = (RelativeLayout) itemView.findViewById(R.id.sidebar_item_container);
        this.context = itemView.getContext();
    }
}
