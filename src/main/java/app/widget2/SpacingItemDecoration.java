package app.widget2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.widget.ParallaxWallpaperDisplayWidgetView;

/**
 * The gaps of ParallaxWallpaperDisplayWidgetView's row: host.spacing before each card and after the last, the four
 * gaps that onMeasure leaves for three cards across.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final ParallaxWallpaperDisplayWidgetView host;

    public SpacingItemDecoration(ParallaxWallpaperDisplayWidgetView host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.set(host.spacing, 0, position == last ? host.spacing : 0, 0);
    }
}
