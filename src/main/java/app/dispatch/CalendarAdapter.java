/*
 * Lays out the host's dayLabels as grid cells and styles each one. Each cell is a square sized
 * from host.cellWidth and host.cellHeight. Its face is set by its column within a week, and its
 * color and background by host.currentDay and host.selectedDay. A click on a cell goes to
 * ActionClickListener3 kind 0, which changes currentDay and notifies the old and new positions, so
 * this binding runs again for them.
 */
package app.dispatch;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

public final class CalendarAdapter extends RecyclerView.Adapter {
    public final AdapterHost host;

    public CalendarAdapter(AdapterHost host) {
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        // The cell count follows dayLabels directly, so the host must notify this adapter after
        // changing that list.
        return host.dayLabels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                titleViewHolder.titleView.getLayoutParams();
        // The click listener and the text below both use the label at the bound position.
        String dateName = host.dayLabels.get(position);
        // A new listener is made on every bind, so a recycled view always carries the label of the
        // position it now shows.
        titleViewHolder.itemView.setOnClickListener(new ActionClickListener3(CalendarAdapter.this, dateName, 0));
        // The cell is a square whose side is the smaller dimension. For example, width 40 and
        // height 50 give a 40 by 40 cell with top and bottom margins of (50 - 40) / 2 = 5, which
        // centers it vertically.
        layoutParams.width = Math.min(host.cellWidth, host.cellHeight);
        layoutParams.height = layoutParams.width;
        if (host.cellWidth < host.cellHeight) {
            int topBottomMargin = (host.cellHeight - host.cellWidth) / 2;
            layoutParams.topMargin = topBottomMargin;
            layoutParams.bottomMargin = topBottomMargin;
        }
        titleViewHolder.titleView.setLayoutParams(layoutParams);
        titleViewHolder.titleView.setText(host.dayLabels.get(position) + "");
        // The first and last column of each week use the regular face
        if ((position % 7 == 0) ||
                (position % 7 == 7 - 1)) {
            // Positions 0, 6, 7 and 13 take this face; for example, 13 % 7 = 6 is the last column.
            titleViewHolder.titleView.setTypeface(Typeface.DEFAULT);
        } else {
            titleViewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Circle behind the current day
        if (!TextUtils.equals(host.currentDay + "", host.dayLabels.get(position))) {
            titleViewHolder.titleView.setBackgroundDrawable(null);
            String dateS = host.selectedDay + "";
            if (TextUtils.equals(dateS, host.dayLabels.get(position))) {
                // The selected day gets this fixed color unless it is also the current day, which
                // the white-on-circle branch takes first.
                titleViewHolder.titleView.setTextColor(
                        -56798);
            } else {
                titleViewHolder.titleView.setTextColor(
                        Color.BLACK);
            }
        } else {
            titleViewHolder.titleView.setTextColor(
                    Color.WHITE);
            titleViewHolder.titleView.setBackgroundDrawable(host.getResources()
                    .getDrawable(R.drawable.day_stripe_circle));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(host.getContext());
        View view = layoutInflater.inflate(R.layout.qsb_calendar_day, viewGroup, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        // The layout's root view must be a TextView, or this cast fails when the holder is
        // created.
        holder.titleView = (TextView) view;
        return holder;
    }
}
