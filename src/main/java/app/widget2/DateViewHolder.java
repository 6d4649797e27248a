/*
 * Holds one grid cell; dateText is the item view itself, set by DateGridAdapter after
 * construction.
 */
package app.widget2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DateViewHolder extends RecyclerView.ViewHolder
{
	public TextView dateText;

	public DateViewHolder(View itemView)
	{
		super(itemView);
	}
}
