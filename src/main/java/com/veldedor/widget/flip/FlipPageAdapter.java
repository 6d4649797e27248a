/*
 * Feeds prebuilt page views from FlipWidgetView.pageViews into a RecyclerView, one item per view,
 * each sized to full width and flipView.pageHeight. Item count and page views come straight from
 * that list, so it must be filled before layout.
 */
package com.veldedor.widget.flip;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FlipPageAdapter extends RecyclerView.Adapter<FlipPageViewHolder> {

    public final FlipWidgetView flipView;

    public FlipPageAdapter(FlipWidgetView flipView) {
        this.flipView = flipView;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder receives the index of the page
        // view to wrap and no holder is reused for another page.
        return position;
    }

    @NonNull
    @Override
    public FlipPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                flipView.pageHeight);
        View view = flipView.pageViews.get(viewType);
        view.setLayoutParams(layoutParams);
        return new FlipPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlipPageViewHolder holder, int position) {
        View view = holder.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, flipView.pageHeight);
        }
        // Height is reapplied on every bind so a changed pageHeight reaches views created earlier.
        layoutParams.height = flipView.pageHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return flipView.pageViews.size();
    }
}
