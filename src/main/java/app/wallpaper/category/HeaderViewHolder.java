package app.wallpaper.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a type-4 header row. label stays null until onCreateViewHolder assigns it after
 * construction.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
