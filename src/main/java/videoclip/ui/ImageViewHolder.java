/*
 * RecyclerView holder with one ImageView field, which the constructor leaves null until a caller
 * assigns it.
 */
package videoclip.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    // Image shown by this holder
    public ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
    }
}
