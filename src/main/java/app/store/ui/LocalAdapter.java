/*
 * Serves the local wallpaper grid. Position 0 is an "add" cell, and each later position p shows
 * the file path at wallpapers.get(p - 1), loaded into its thumbnail with Glide. Every cell gets
 * the same height, computed once in the constructor from the column-count resource. getView reuses
 * a recycled cell only when its id matches the kind of cell needed at that position. loadThumbnail
 * fills wallpaper cells and tags them with the file name.
 */
package app.store.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.e_2;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.theme.store.WallpaperLocalView;

import java.io.File;
import com.veldedor.launcher.R;

public final class LocalAdapter extends BaseAdapter {
    public final WallpaperLocalView localView;
    public final int thumbHeight;

    public LocalAdapter(WallpaperLocalView wallpaperLocalView) {
        this.localView = wallpaperLocalView;
        int integer = wallpaperLocalView.getContext().getResources().getInteger(R.integer.local_wallpaper_columns);
        // Column width minus spacing, scaled down for the thumbnail height
        this.thumbHeight = (int) (((float) ((int) ((e_2.d - (integer + 1) * 10 * e_2.b) / integer))) * 0.8f);
    }

    public final boolean loadThumbnail(int position, View view) {
        // Position 0 has no file behind it, so it returns false without touching the view. For any
        // other position, false means the view has no thumbnail ImageView.
        if (position != 0) {
            ImageView imageView = (ImageView) view.findViewById(R.id.local_wallpaper_thumb);
            if (imageView != null) {
                WallpaperLocalView wallpaperLocalView = this.localView;
                Glide.with(wallpaperLocalView.activity).load(Uri.fromFile(new File((String) wallpaperLocalView.wallpapers.get(position - 1)))).placeholder(wallpaperLocalView.placeholder).into(imageView);
                // The tag is the file name with every ".png" removed, so "sunset.png" becomes
                // "sunset".
                view.setTag(new File((String) wallpaperLocalView.wallpapers.get(position - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        // One extra item for the add cell, so an empty wallpaper list still shows one cell.
        return this.localView.wallpapers.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View view2;
        int height = this.thumbHeight;
        WallpaperLocalView wallpaperLocalView = this.localView;
        if (view == null) {
            if (position != 0) {
                view2 = LayoutInflater.from(wallpaperLocalView.activity).inflate(R.layout.item_local_wallpaper, viewGroup, false);
            } else {
                view2 = LayoutInflater.from(wallpaperLocalView.activity).inflate(R.layout.item_local_wallpaper_add, viewGroup, false);
            }
            view2.getLayoutParams().height = height;
        } else if (position != 0) {
            view2 = view;
            if (view.getId() != R.id.local_wallpaper_item) {
                view2 = LayoutInflater.from(wallpaperLocalView.activity).inflate(R.layout.item_local_wallpaper, viewGroup, false);
                view2.getLayoutParams().height = height;
            }
        } else {
            view2 = view;
            if (view.getId() != R.id.local_wallpaper_add) {
                view2 = LayoutInflater.from(wallpaperLocalView.activity).inflate(R.layout.item_local_wallpaper_add, viewGroup, false);
                view2.getLayoutParams().height = height;
            }
        }
        // A wallpaper cell that lacks the thumbnail view is replaced by a freshly inflated one,
        // which is then filled. The add cell at position 0 skips this check.
        if (!loadThumbnail(position, view2) && position != 0) {
            view2 = LayoutInflater.from(wallpaperLocalView.activity).inflate(R.layout.item_local_wallpaper, viewGroup, false);
            view2.getLayoutParams().height = height;
            loadThumbnail(position, view2);
        }
        return view2;
    }
}
