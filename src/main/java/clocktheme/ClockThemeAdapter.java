package clocktheme;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The clock faces of the clock theme list, two to a row: each cell shows the face's preview
 * layout, framed when it is the chosen one, and tells the listener of a tap with its position.
 * With adaptWallpaper the previews take the wallpaper's main colour, as the widget will.
 */
public class ClockThemeAdapter extends RecyclerView.Adapter<ClockThemeAdapter.Holder> {
    public ArrayList items = new ArrayList();
    public LayoutInflater inflater;
    public boolean adaptWallpaper;
    public AdapterView.OnItemClickListener listener;

    public static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout cell;

        Holder(FrameLayout cell) {
            super(cell);
            this.cell = cell;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ClockThemeItem item = (ClockThemeItem) items.get(position);
        holder.cell.removeAllViews();
        View preview = inflater.inflate(item.labelRes, holder.cell, false);
        holder.cell.addView(preview);
        Integer tint = adaptWallpaper ? wallpaperColor(holder.cell) : null;
        if (preview instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) preview;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!(group.getChildAt(i) instanceof ImageView)) continue;
                ImageView image = (ImageView) group.getChildAt(i);
                if (tint != null) image.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
                else image.clearColorFilter();
            }
        }
        // The chosen face is framed in blue; the others lie on white.
        holder.cell.setBackgroundColor(item.selected ? 0xFF1E88E5 : 0xFFFFFFFF);
        holder.cell.setPadding(6, 6, 6, 6);
        holder.cell.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) listener.onItemClick(null, v, at, at);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The wallpaper's main colour, or null when the system doesn't give one. */
    static Integer wallpaperColor(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) return null;
        WallpaperColors colors = WallpaperManager.getInstance(view.getContext()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        return colors == null ? null : colors.getPrimaryColor().toArgb();
    }
}
