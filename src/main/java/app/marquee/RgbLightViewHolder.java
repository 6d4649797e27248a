package app.marquee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are filled by RgbLightAdapter.onCreateViewHolder; the constructor leaves them null.
 */
public final class RgbLightViewHolder extends RecyclerView.ViewHolder {
    public View clickArea;
    public ImageView iconView;
    public ImageView checkView;
    public TextView titleView;

    public RgbLightViewHolder(View itemView) {
        super(itemView);
    }
}
