package app.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One app cell of AppListAdapter: its icon and its label, looked up when the row is made.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView labelView;

    public AppViewHolder(View view) {
        super(view);
    }
}
