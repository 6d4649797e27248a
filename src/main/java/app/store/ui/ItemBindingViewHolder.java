/*
 * RecyclerView holder that carries a data-binding object for its item view; binding is null until
 * something assigns it.
 */
package app.store.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemBindingViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;

    public ItemBindingViewHolder(View view) {
        super(view);
    }
}
