package controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a control that can be added. It has no remove icon, unlike the selected-control
 * row.
 */
public final class ControlItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView actionIcon;
    public final ImageView iconView;
    public final RelativeLayout layout;
    public final TextView titleView;

    public ControlItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(2131362356);
        this.iconView = (ImageView) itemView.findViewById(2131362354);
        this.actionIcon = (ImageView) itemView.findViewById(2131362355);
        this.layout = (RelativeLayout) itemView.findViewById(2131364492);
        // The context is kept so the add handler can read and write the stored selection.
        this.context = itemView.getContext();
    }
}
