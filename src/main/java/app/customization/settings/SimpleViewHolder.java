/*
 * Plain RecyclerView holder that wraps a view, with no fields or behaviour of its own.
 */
package app.customization.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(final View view) {
        super(view);
    }
}
