package app.wallpaper.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view of a type-8 row, which onBindViewHolder leaves unbound.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
