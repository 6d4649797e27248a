/*
 * Holder for an enabled-module row that resolves its title, action, icon, handle and container
 * views once from the item view's ids; any id missing from the layout leaves that field null.
 */
package app.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class SidebarItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView title;
    public final ImageView action;
    public final ImageView icon;
    public final ImageView handle;
    public final RelativeLayout container;

    public SidebarItemViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.sidebar_item_title);
        action = view.findViewById(R.id.sidebar_item_action);
        icon = view.findViewById(R.id.sidebar_item_icon);
        handle = view.findViewById(R.id.sidebar_item_handle);
        container = view.findViewById(R.id.sidebar_item_container);
        // The context is taken from the item view, so it carries that view's theme.
        context = view.getContext();
    }

}
