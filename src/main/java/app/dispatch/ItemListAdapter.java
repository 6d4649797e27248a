/*
 * Binds the host's clock entries to list rows. getItemCount reads the size of the host's events
 * list while holding that list's monitor, and onBindViewHolder indexes the same list by adapter
 * position. Row height, the click listener, the typeface and resources all come from the host.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

import java.util.ArrayList;

public final class ItemListAdapter extends RecyclerView.Adapter {
    public final AdapterHost listWidget;

    public ItemListAdapter(AdapterHost listWidget) {
        this.listWidget = listWidget;
    }

    @Override
    public final int getItemCount() {
        int count;
        synchronized (listWidget.events) {
            ArrayList events = listWidget.events;
            count = events.size();
        }
        return count;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        AdapterHost widget = listWidget;

        // Every row gets the host's rowHeight, and clicks on any row go to the host as its
        // listener.
        ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
        int rowHeight = widget.rowHeight;
        layoutParams.height = rowHeight;
        vh.itemView.setLayoutParams(layoutParams);
        vh.itemView.setOnClickListener(widget);

        // Bound clock entry from the events list at the current position
        ArrayList events = widget.events;
        ClockEntry entry = (ClockEntry) events.get(position);

        String name = entry.name;
        TextView titleView = vh.titleView;
        titleView.setText(name);

        String localTimeLabel = widget.getResources().getString(R.string.calendar_local_time);
        String entryName = entry.name;
        // The entry whose name equals the localized local-time string keeps the default typeface
        // (null); all others use the host's typeface.
        boolean isLocal = TextUtils.equals(localTimeLabel, entryName);
        Typeface lightTypeface = null;
        if (!isLocal) {
            lightTypeface = widget.typeface;
        }
        titleView.setTypeface(lightTypeface);

        String timezoneKey = entry.key;
        // A null or empty key hides the subtitle with GONE, so it takes no space in the row.
        boolean hasKey = !TextUtils.isEmpty(timezoneKey);
        TextView subtitleView = vh.subtitleView;
        if (hasKey) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(timezoneKey);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        View iconContainer = vh.marginView;
        ImageView iconView = vh.iconView;

        // A non-zero index is used as the icon's tint color and indents the container by the icon
        // margin dimension; zero hides the icon and removes that margin. The container can be
        // null, so both branches check it.
        int offsetHours = entry.index;
        if (offsetHours == 0) {
            iconView.setVisibility(View.GONE);
            if (iconContainer != null) {
                ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) iconContainer.getLayoutParams();
                iconParams.leftMargin = 0;
            }
        } else {
            iconView.setColorFilter(offsetHours);
            iconView.setVisibility(View.VISIBLE);
            if (iconContainer != null) {
                ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) iconContainer.getLayoutParams();
                int marginPx = (int) widget.getResources().getDimension(R.dimen.calendar_event_icon_margin);
                iconParams.leftMargin = marginPx;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(listWidget.getContext());
        // Inflating against the parent with attachToRoot false gives the row proper layout params
        // while RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.calendar_event_item, parent, false);
        // The holder's view fields are filled here, not in its constructor.
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.label);
        holder.marginView = (LinearLayout) view.findViewById(R.id.container);
        holder.subtitleView = (TextView) view.findViewById(R.id.v_pin_time);
        holder.iconView = (ImageView) view.findViewById(R.id.local_time_icon);

        return holder;
    }
}
