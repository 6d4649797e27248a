package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortadex.preview.PreviewActivity;

import java.util.ArrayList;

/**
 * The list of DIY live wallpapers (layout bound by app.binding.picmotion.WallpaperRecyclerBinding). a(list) shows
 * the store's live wallpapers (WallpaperItem) as a two-column grid of their pictures; a tap opens the preview.
 * showDownloads / showFavorites: whether the Mine lists (MineWallpaperRecyclerView) add the saved wallpapers and
 * the favourites.
 */
public class WallpaperRecyclerView extends RecyclerView {
    public boolean showDownloads;
    public boolean showFavorites;
    public final ArrayList<WallpaperItem> items = new ArrayList<>();

    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these live wallpapers, in this order. */
    public void a(ArrayList list) {
        items.clear();
        items.addAll(list);
        if (!(getAdapter() instanceof ItemAdapter)) {
            setLayoutManager(new GridLayoutManager(getContext(), 2));
            setAdapter(new ItemAdapter());
        }
        getAdapter().notifyDataSetChanged();
    }

    /** One picture a live wallpaper. */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView picture = new ImageView(parent.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setLayoutParams(new RecyclerView.LayoutParams(-1, parent.getResources().getDisplayMetrics().widthPixels / 2));
            return new RecyclerView.ViewHolder(picture) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WallpaperItem item = items.get(position);
            Glide.with(holder.itemView).load(item.imageUrl).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> PreviewActivity.startPreview(v.getContext(), item, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
