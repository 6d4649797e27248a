/*
 * Adds horizontal gaps between the wallpaper cards in the section's list.
 */
package app.picker2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperPickerState section;

    public SpacingDecoration(WallpaperPickerState wallpaperPickerSection) {
        this.section = wallpaperPickerSection;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Every item except the last gets right spacing, so no gap trails the row; with four
        // items, positions 0 to 2 get it and position 3 does not.
        if (recyclerView.getChildAdapterPosition(view) < this.section.adapter.getItemCount() - 1) {
            rect.right = (int) this.section.context.getResources().getDimension(R.dimen.picker_wallpaper_spacing);
        }
    }
}
