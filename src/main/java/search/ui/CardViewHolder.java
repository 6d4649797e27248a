/*
 * Holds one card row's icon and title views; both fields stay null until whoever creates the
 * holder assigns them.
 */
package search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder
{
    public ImageView iconView;
    public TextView titleView;

    public CardViewHolder(View view) {
        super(view);
    }
}
