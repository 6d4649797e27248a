/*
 * Holds the row views that the two effect adapters look up once in onCreateViewHolder;
 * subtitleView is filled only by SelectableEffectAdapter and stays null otherwise.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageView selectedMark;
    public TextView titleView;
    public View clickTarget;
    public TextView subtitleView;

    public EffectViewHolder(View itemView) {
        super(itemView);
    }
}
