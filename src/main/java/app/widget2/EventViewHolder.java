/*
 * Caches the four views of an event row; EventListAdapter sets them right after construction, with
 * dividerView being the layout whose id is container.
 */
package app.widget2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EventViewHolder extends RecyclerView.ViewHolder
{
	public ImageView iconView;
	public TextView subtitleText;
	public TextView titleText;
	public LinearLayout dividerView;

	public EventViewHolder(View itemView)
	{
		super(itemView);
	}
}
