/*
 * Row holder whose public title, subtitle, icon and container views stay null until
 * ItemListAdapter.onCreateViewHolder assigns them after construction.
 */
package app.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public LinearLayout marginView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
