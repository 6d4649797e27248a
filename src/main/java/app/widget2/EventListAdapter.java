/*
 * Shows the widget's events list as rows, each with a title in the widget's typeface, an optional
 * subtitle and an optional coloured icon. Row height comes from eventItemHeight, which the
 * widget's onMeasure updates before notifying this adapter, and every row sends its taps to the
 * widget.
 */
package app.widget2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class EventListAdapter extends RecyclerView.Adapter
{
    public final CalendarWidgetModel widget;

	public EventListAdapter(CalendarWidgetModel widget)
	{
		super();
		this.widget = widget;
	}

	@Override
	public final int getItemCount()
	{
	    // The count is read while holding the events list's lock.
	    synchronized (this.widget.events)
        {
            return this.widget.events.size();
        }
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		EventViewHolder holder = (EventViewHolder) viewHolder;
		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		CalendarWidgetModel model = this.widget;
		// Every row takes the same height, so three rows fill the widget's usable height.
		layoutParams.height = model.eventItemHeight;
		holder.itemView.setLayoutParams(layoutParams);
		holder.itemView.setOnClickListener(model);
		CalendarEvent event = (CalendarEvent) model.events.get(position);
		holder.titleText.setText(event.title);
		holder.titleText.setTypeface(model.typeface);
		TextView subtitleTextView = holder.subtitleText;
		String subtitle = event.subtitle;
		// TextUtils.isEmpty treats null and empty alike, and GONE also removes the subtitle's
		// space from the row.
		if (TextUtils.isEmpty(subtitle))
		{
			subtitleTextView.setVisibility(View.GONE);
		}
		else
		{
			subtitleTextView.setVisibility(View.VISIBLE);
			subtitleTextView.setText(subtitle);
		}
		ImageView iconView = holder.iconView;
		int color = event.color;
		// A color of 0 means no icon: the icon is hidden and the container's left margin drops to
		// 0. Otherwise the colour tints the icon through a color filter.
		if (color == 0)
		{
			iconView.setVisibility(View.GONE);
			LinearLayout divider = holder.dividerView;
			if (divider != null)
			{
				((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin = 0;
				return;
			}
		}
		else
		{
			iconView.setColorFilter(color);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		View view = LayoutInflater.from(this.widget.getContext()).inflate(R.layout.calendar_event_item, viewGroup, false);
		EventViewHolder holder = new EventViewHolder(view);
		// Views are looked up once here and kept on the holder, so binding a row needs no
		// findViewById.
		holder.dividerView = (LinearLayout) view.findViewById(R.id.container);
		holder.titleText = (TextView) view.findViewById(R.id.label);
		holder.subtitleText = (TextView) view.findViewById(R.id.v_pin_time);
		holder.iconView = (ImageView) view.findViewById(R.id.local_time_icon);
		return holder;
	}
}
