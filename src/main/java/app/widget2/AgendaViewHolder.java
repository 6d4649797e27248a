/*
 * Carries the three child views of one agenda row; AgendaAdapter.onCreateViewHolder fills them
 * right after construction, not the constructor.
 */
package app.widget2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AgendaViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView timeText;
    public ImageView colorBar;

    public AgendaViewHolder(View itemView) {
        super(itemView);
    }
}
