package controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a selected control row. The context is kept for the preference reads and writes
 * in the click handlers.
 */
public final class AppItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView actionIcon;
    public final ImageView iconView;
    public final RelativeLayout layout;
    public final TextView titleView;
    public final ImageView removeIcon;

    public AppItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(2131362356);
        this.iconView = (ImageView) itemView.findViewById(2131362354);
        this.actionIcon = (ImageView) itemView.findViewById(2131362355);
        this.removeIcon = (ImageView) itemView.findViewById(2131362353);
        // findViewById returns null if the inflated layout lacks an id, and binding would then
        // fail on that field.
        this.layout = (RelativeLayout) itemView.findViewById(2131364492);
        this.context = itemView.getContext();
    }
}
