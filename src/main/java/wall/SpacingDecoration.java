/*
 * Works out each child's right offset from its adapter position and the activity's screen density,
 * leaving the other three sides at zero.
 */
package wall;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;

/** The wallpaper wall's horizontal picture strip: a gap of 8dp after each picture but the last. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperWallPreviewActivity activity;

    public SpacingDecoration(WallpaperWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A child with no adapter position (-1) still gets the gap, unless the adapter is empty,
        // where -1 is also the last index.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        // At density 2.75 the gap is 8 * 2.75 = 22 px; the cast truncates, so density 1.33 gives
        // 10 px.
        outRect.set(0, 0, last ? 0 : (int) (8 * activity.getResources().getDisplayMetrics().density), 0);
    }
}
