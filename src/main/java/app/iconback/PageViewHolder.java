/*
 * Holds a pager page and its binding, which the adapter sets right after construction.
 */
package app.iconback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThreeLayoutBinding;

public final class PageViewHolder extends RecyclerView.ViewHolder {

    public ThreeLayoutBinding binding;

    public PageViewHolder(View view) {
        super(view);
    }
}
