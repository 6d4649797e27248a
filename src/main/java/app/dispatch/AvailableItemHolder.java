/*
 * View holder for one row of the available-sidebar-modules list; its fields start null and are
 * filled once by SidebarAvailableAdapter.onCreateViewHolder before any bind.
 */
package app.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AvailableItemHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView title;
    public ImageView action;
    public ImageView icon;
    public Context context;

    public AvailableItemHolder(View view) {
        super(view);
    }
}
