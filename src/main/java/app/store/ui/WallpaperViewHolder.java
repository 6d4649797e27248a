/*
 * A RecyclerView holder that wraps a row view. Its public itemData slot holds an
 * ItemHeaderBinding, which the constructor leaves null.
 */
package app.store.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.layoutbinding.ItemHeaderBinding;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public ItemHeaderBinding itemData;

    public WallpaperViewHolder(View view) {
        super(view);
    }
}
