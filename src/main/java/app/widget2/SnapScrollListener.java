/*
 * On every scroll of the host's row, matches the indicator dots to the host's item count, shows
 * the empty view only when there are no items, and makes the dot at the snapped card's position
 * opaque while the others fade to half alpha.
 */
package app.widget2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.widget.ParallaxWallpaperDisplayWidgetView;

/**
 * Keeps ParallaxWallpaperDisplayWidgetView's indicator in step with its row: one dot per card in
 * host.indicatorContainer, the snapped card's dot opaque and the others faded; with no cards the row gives way to
 * host.emptyView.
 */
public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    public final ParallaxWallpaperDisplayWidgetView host;
    public final PagerSnapHelper snapHelper;

    public SnapScrollListener(ParallaxWallpaperDisplayWidgetView host, PagerSnapHelper snapHelper) {
        this.host = host;
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = host.items.size();
        host.emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        LinearLayout dots = host.indicatorContainer;
        // Dots are added or removed one at a time until there is one per item: with 3 dots and 5
        // items two are appended, and with 5 dots and 3 items the last two go.
        while (dots.getChildCount() < count) {
            ImageView dot = new ImageView(recyclerView.getContext());
            dot.setImageResource(android.R.drawable.presence_invisible);
            dots.addView(dot);
        }
        while (dots.getChildCount() > count) {
            dots.removeViewAt(dots.getChildCount() - 1);
        }
        View snapped = snapHelper.findSnapView(recyclerView.getLayoutManager());
        // With no snapped view the first dot is lit; with no items there are no dots to light.
        int position = snapped == null ? 0 : recyclerView.getLayoutManager().getPosition(snapped);
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setAlpha(i == position ? 1.0f : 0.5f);
        }
    }
}
