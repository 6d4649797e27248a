package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.imaging.support.ActivityTracker;
import model.WallpaperData;

/**
 * The Mine page's wallpaper list (layout_mine_wallpaper_recycler): with isMine set, loadData lists this user's
 * wallpapers, the favourites (showFavorites) and then the wallpapers saved in the store's wallpaper folder
 * (showDownloads), as a grid of thumbnails. type is which of the Mine lists it is (0: the wallpapers).
 */
public class MineWallpaperRecyclerView extends WallpaperRecyclerView {
    public boolean isMine;
    public int type;
    public final ArrayList<WallpaperData> wallpapers = new ArrayList<>();

    public MineWallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new ThumbnailAdapter());
    }

    /** Reads the lists again (after a favourite or a saved wallpaper changed) and shows them. */
    public void loadData() {
        wallpapers.clear();
        if (isMine && showFavorites) {
            wallpapers.addAll(ActivityTracker.getFavorites(getContext()));
        }
        if (isMine && showDownloads) {
            for (String path : ActivityTracker.getLocalWallpapers()) {
                WallpaperData saved = new WallpaperData();
                saved.name = new File(path).getName();
                saved.url = path;
                saved.thumbUrl = path;
                wallpapers.add(saved);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    /** One square thumbnail a wallpaper. */
    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView thumbnail = new ImageView(parent.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setLayoutParams(new RecyclerView.LayoutParams(-1, parent.getResources().getDisplayMetrics().widthPixels / 3));
            return new RecyclerView.ViewHolder(thumbnail) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(wallpapers.get(position).thumbUrl).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
