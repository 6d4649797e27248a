/*
 * Builds each strip cell in code as a bare ImageView sized from the strip's height, then fills it
 * by loading the listed file with Glide; the list is read from the activity on every call and is
 * never copied here.
 */
package wall;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;

import java.io.File;

/**
 * The wallpaper wall's horizontal strip: one thumbnail for each picture file the screen lists
 * (activity.wallpapers, paths the picker's copies were saved under).
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WallpaperWallPreviewActivity activity;

    public WallpaperAdapter(WallpaperWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes from the activity's list on each call, so the adapter must be notified
        // after that list changes.
        return activity.wallpapers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // A portrait thumbnail as tall as the strip, 9:16.
        int height = parent.getHeight() > 0 ? parent.getHeight()
                : (int) (120 * parent.getResources().getDisplayMetrics().density);
        // A measured strip of 320 px gives cells of 180 x 320; before measuring, at density 2 the
        // 240 px fallback gives 135 x 240, the division truncating.
        image.setLayoutParams(new RecyclerView.LayoutParams(height * 9 / 16, height));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass holds the ImageView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Glide scopes the load to the view, and loading into a recycled ImageView replaces
        // whatever it was still loading.
        Glide.with(holder.itemView).load(new File(String.valueOf(activity.wallpapers.get(position))))
                .into((ImageView) holder.itemView);
    }
}
