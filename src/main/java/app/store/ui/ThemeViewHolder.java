/*
 * RecyclerView holder for one wallpaper feed item. The one-argument constructor looks up the title
 * view, while the two-argument one ignores its int and leaves titleView and themeHolder null, so
 * callers using it must not read them.
 */
package app.store.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layoutbinding.WallpaperFeedItemBinding;

import com.welrovan.theme.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public WallpaperFeedItemBinding themeHolder;
    public TextView titleView;
    public ThemeViewHolder(View view, int i) {
        super(view);
    }
    public ThemeViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.wallpaperFeedTitleText);
    }
}
