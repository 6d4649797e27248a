/*
 * Supplies the host widget's horizontal row of wallpaper cards. The item count comes from
 * host.items, and each holder wraps a centre-cropped ImageView built in code. Binding sizes the
 * card, loads its picture through Glide and attaches the tap handler. The host's items, cellWidth
 * and cellHeight are read only at bind time, so changes to them show only after the affected
 * positions are rebound.
 */
package app.widget2;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortadex.wallpaper.WallpaperItem;
import com.veldedor.widget.ParallaxWallpaperDisplayWidgetView;

import app.dispatch.ClickHandler2;
import app.picker2.WallpaperItemHolder;

/**
 * The row of ParallaxWallpaperDisplayWidgetView: one card per host.items entry (a WallpaperItem), cellWidth by
 * cellHeight, showing the wallpaper's thumbnail (thumbPath, else imageUrl); a tap is ClickHandler2 kind 1.
 */
public final class WidgetPagerAdapter extends RecyclerView.Adapter<WallpaperItemHolder> {
    public final ParallaxWallpaperDisplayWidgetView host;

    public WidgetPagerAdapter(ParallaxWallpaperDisplayWidgetView host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return host.items.size();
    }

    @Override
    public WallpaperItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        WallpaperItemHolder holder = new WallpaperItemHolder(image);
        // onBindViewHolder loads pictures through holder.image, so it is pointed at the new
        // ImageView here.
        holder.image = image;
        return holder;
    }

    @Override
    public void onBindViewHolder(WallpaperItemHolder holder, int position) {
        // Set on every bind, so a recycled card takes the current cell size.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(host.cellWidth, host.cellHeight));
        WallpaperItem item = (WallpaperItem) host.items.get(position);
        // The local thumbnail wins whenever thumbPath is non-null, even if it is empty; imageUrl
        // is used only when it is null.
        Object source = item.thumbPath != null ? item.thumbPath : item.imageUrl;
        Glide.with(holder.image).load(source).into(holder.image);
        // A new listener is made on each bind, carrying this adapter, the holder and kind 1.
        holder.itemView.setOnClickListener(new ClickHandler2(this, holder, 1));
    }
}
