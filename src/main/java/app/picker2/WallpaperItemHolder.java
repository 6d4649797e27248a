/*
 * View holder for one wallpaper card. WallpaperListAdapter.onCreateViewHolder fills image and
 * label after construction, so both are null until then.
 */
package app.picker2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperItemHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView label;
    public WallpaperItemHolder(View view) {
        super(view);
    }
}
