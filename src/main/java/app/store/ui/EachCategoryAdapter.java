/*
 * Shows one category's wallpapers as a RecyclerView grid: the constructor builds the grid layout
 * manager and a uniform-gap decoration for the hosting screen to attach, then each cell inflates a
 * thumbnail view, Glide loads the item's thumbUrl into it, and a click listener bound to the item
 * is set.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortadex.edit.ActionClickListener;
import com.veldedor.launcher.R;

import java.util.ArrayList;

import model.WallpaperData;

/**
 * One wallpaper category's grid (WallpaperEachCategoryActivity): the thumbnails in
 * wallpaper_grid_columns columns with a small gap; a tap opens the wallpaper on the set-wallpaper
 * screen. The screen takes the layout manager and the gap from here.
 */
public final class EachCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<WallpaperData> data;
    public final GridLayoutManager layoutManager;
    public final RecyclerView.ItemDecoration itemDecoration;

    public EachCategoryAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
        this.layoutManager = new GridLayoutManager(context,
                context.getResources().getInteger(R.integer.wallpaper_grid_columns));
        // The gap is 2dp converted to pixels and truncated; at density 3.0 it is 6px. Each cell
        // gets it on all four sides, so neighbouring thumbnails sit 12px apart and edge cells 6px
        // from the border.
        final int gap = (int) (2 * context.getResources().getDisplayMetrics().density);
        this.itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                outRect.set(gap, gap, gap, gap);
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_wallpaper, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperData item = data.get(position);
        // The layout's root view must be an ImageView, or this cast throws.
        Glide.with(context).load(item.thumbUrl).into((ImageView) holder.itemView);
        // The listener is replaced on every bind, so a recycled cell always acts on the item it
        // now shows.
        holder.itemView.setOnClickListener(new ActionClickListener(2, this, item));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
