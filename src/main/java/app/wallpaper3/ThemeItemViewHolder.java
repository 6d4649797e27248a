/*
 * Plain row holder; its binding field item is not set by the constructor and starts null.
 */
package app.wallpaper3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.layoutbinding.DownloadButtonBinding;

public final class ThemeItemViewHolder extends RecyclerView.ViewHolder {
    public DownloadButtonBinding item;

    public ThemeItemViewHolder(View view) {
        super(view);
    }
}
