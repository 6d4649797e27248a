package app.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one selected-item row. They are looked up once when the row is created, so
 * binding needs no findViewById calls.
 */
public final class SidebarItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView title;
    public final ImageView action;
    public final ImageView icon;
    public final ImageView handle;
    public final RelativeLayout container;

    public SidebarItemViewHolder(View view) {
        super(view);
        title = view.findViewById(2131362356);
        action = view.findViewById(2131362354);
        icon = view.findViewById(2131362355);
        handle = view.findViewById(2131362353);
        // container is the row background that the dark theme recolours.
        container = view.findViewById(2131364492);
        context = view.getContext();
    }

}
