/*
 * Binds the agenda widget's events to rows in a RecyclerView, reading the widget's events list and
 * itemHeight on every bind, so the widget must notify the adapter after changing either. Row views
 * are inflated and looked up once per holder, and only their contents are reset when a holder is
 * reused.
 */
package app.widget2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

public final class AgendaAdapter extends RecyclerView.Adapter {

    public final AgendaWidget widget;

    public AgendaAdapter(AgendaWidget widget) {
        this.widget = widget;
    }

    @Override
    public int getItemCount() {
        return widget.events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AgendaViewHolder agendaHolder = (AgendaViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = agendaHolder.itemView.getLayoutParams();
        // A zero itemHeight means the widget has not been measured yet, so the inflated layout's
        // own height is kept until onMeasure computes one.
        if (widget.itemHeight != 0) layoutParams.height = widget.itemHeight;
        agendaHolder.itemView.setLayoutParams(layoutParams);

        AgendaEvent event = (AgendaEvent) widget.events.get(position);
        agendaHolder.titleText.setText(event.title);
        agendaHolder.titleText.setTypeface(widget.typeface);
        // A null or empty time, as on all-day rows and the placeholder row, hides the time line;
        // the else branch sets VISIBLE again because a reused row may have been hidden.
        if (TextUtils.isEmpty(event.time)) {
            agendaHolder.timeText.setVisibility(View.GONE);
        } else {
            agendaHolder.timeText.setVisibility(View.VISIBLE);
            agendaHolder.timeText.setText(event.time);
        }
        agendaHolder.colorBar.setColorFilter(event.color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(widget.getContext()).inflate(R.layout.agenda_widget_item, parent, false);
        AgendaViewHolder viewHolder = new AgendaViewHolder(view);
        viewHolder.titleText = view.findViewById(R.id.agenda_item_title);
        viewHolder.timeText = view.findViewById(R.id.agenda_item_time);
        viewHolder.colorBar = view.findViewById(R.id.agenda_item_bar);
        return viewHolder;
    }
}
