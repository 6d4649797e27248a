/*
 * Binds the calendar widget's dayLabels to the seven-column grid, one TextView cell per entry.
 * Cell sizes come from the widget's cellWidth and cellHeight, which onMeasure recomputes before
 * notifying this adapter, and every cell forwards its taps to the widget.
 */
package app.widget2;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import com.veldedor.launcher.R;
import android.graphics.Color;

public final class DateGridAdapter extends RecyclerView.Adapter
{
    public final CalendarWidgetModel widget;

	public DateGridAdapter(CalendarWidgetModel widget)
	{
		super();
		this.widget = widget;
	}

	@Override
	public final int getItemCount()
	{
		return this.widget.dayLabels.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		DateViewHolder holder = (DateViewHolder) viewHolder;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.dateText.getLayoutParams();
		CalendarWidgetModel model = this.widget;
		int width = model.cellWidth;
		int height = model.cellHeight;
		// A cell wider than it is tall is centred as a square: cellWidth 122 and cellHeight 100
		// give margins of 11 on each side and a width of 100.
		if (width > height)
		{
			layoutParams.rightMargin = (width - height) / 2;
			layoutParams.leftMargin = layoutParams.rightMargin;
		}
		layoutParams.width = Math.min(height, width);
		layoutParams.height = model.cellHeight;
		holder.itemView.setOnClickListener(model);
		holder.dateText.setLayoutParams(layoutParams);
		ArrayList list = model.dayLabels;
		TextView dateTextView = holder.dateText;
		StringBuilder sb = new StringBuilder();
		sb.append((String) list.get(position));
		dateTextView.setText(sb.toString());
		// first and last column (Sunday, Saturday) use the regular face
		int i2 = position % 7;
		// position % 7 gives the weekday column because the label row fills positions 0 to 6 and
		// every row holds seven entries.
		dateTextView.setTypeface(i2 == 0 || i2 == 6 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
		// A cell whose label matches the value built from model.today gets the highlight and
		// returns early. Every other cell has its background and colour reset, since a recycled
		// holder may still carry the highlight.
		if (TextUtils.equals(android.support.v4.media.a_2.n(new StringBuilder(), model.today, ""), (CharSequence) list.get(position)))
		{
			dateTextView.setTextColor(Color.WHITE);
			dateTextView.setBackgroundDrawable(model.getResources().getDrawable(R.drawable.calendar_today_bg));
			return;
		}
		dateTextView.setBackgroundDrawable(null);
		dateTextView.setTextColor(Color.BLACK);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		View v = LayoutInflater.from(this.widget.getContext()).inflate(R.layout.calendar_date_item, viewGroup, false);
		DateViewHolder holder = new DateViewHolder(v);
		// The layout's root is itself the TextView, so this cast needs calendar_date_item to have
		// a TextView root.
		holder.dateText = (TextView) v;
		return holder;
	}
}
