/*
 * Row holder whose container, icon and label fields start null; AnimatedItemAdapter sets them
 * right after inflating the row.
 */
package app.wallpaper3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView icon;
    public TextView label;

    public ColorItemViewHolder(View view) {
        super(view);
    }
}
