/*
 * Backs a RecyclerView grid with the activity's items list, where each entry is a GalleryItem.
 * Binding sets the thumbnail foreground and checkmark visibility from the item's selected flag,
 * then Glide loads the item's path into the thumbnail. Each created holder receives a new
 * MultiCallbackHandler, which also replaces the imageLoader field, so the field refers only to the
 * latest holder's handler.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.holder.MultiCallbackHandler;
import com.tcg.libgdxwallpaper.MainActivity;
import com.tcg.libgdxwallpaper.R;

public final class ImageGridAdapter extends RecyclerView.Adapter {
    /**
     * The main activity.
     */
    public final MainActivity activity;
    public MultiCallbackHandler imageLoader;


    /**
     * Creates a new adapter.
     */
    public ImageGridAdapter(final MainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The count and the bound items come from the same list, so a position always indexes the
        // activity's current items.
        return this.activity.items.size();
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes that onCreateViewHolder made every holder, since it returns only
        // GalleryViewHolder.
        final GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        final MainActivity parentActivity = this.activity;
        final GalleryItem itemAt = (GalleryItem) parentActivity.items.get(position);

        ImageView holderView;
        int item;
        // Checks if the current picture has been selected
        if (itemAt.selected) {
            // A null theme is passed to getDrawable, so the drawable is resolved without theme
            // attributes.
            viewHolder.thumbnail.setForeground(parentActivity.resources.getDrawable(R.drawable.ic_selected, null));
            holderView = viewHolder.checkmark;
            item = View.VISIBLE;
        } else {
            viewHolder.thumbnail.setForeground(parentActivity.resources.getDrawable(R.drawable.ic_unselected, null));
            holderView = viewHolder.checkmark;
            item = View.INVISIBLE;
        }
        // The checkmark is set in both branches, so a recycled holder never keeps the state of its
        // previous item.
        holderView.setVisibility(item);

        // The Glide request uses the list view's context and targets the thumbnail, so the image
        // from its previous bind is replaced.
        com.bumptech.glide.Glide.with(parentActivity.listView.getContext()).load(itemAt.path).into(viewHolder.thumbnail);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final MainActivity mainActivity = this.activity;
        // The row is inflated with no parent, so the layout's root layout parameters are not
        // applied.
        final View row = View.inflate(mainActivity, R.layout.item_cluster, null);
        // This field is overwritten on every call; earlier handlers are reachable only through
        // their holders.
        this.imageLoader = new MultiCallbackHandler(mainActivity, 17);
        return new GalleryViewHolder(mainActivity, row, this.imageLoader);
    }
}
