package app.marquee;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are filled by LightIconAdapter.onCreateViewHolder, not by the constructor.
 */
public final class LightIconViewHolder extends RecyclerView.ViewHolder {
    public View clickArea;
    public ImageView checkView;
    public ImageView iconView;

    public LightIconViewHolder(View itemView) {
        super(itemView);
    }
}
