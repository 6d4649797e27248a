package app.dispatch;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.b_2;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.slidingmenu.custom.SidebarEditActivity;

/**
 * Adapter for sidebar items not yet chosen, read straight from the activity's unselectedItems
 * list. Unlike the selected list, it also has a case for "wallpaper".
 */
public final class SidebarAvailableAdapter extends RecyclerView.Adapter {
    public final SidebarEditActivity activity;

    public SidebarAvailableAdapter(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.unselectedItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvailableItemHolder viewHolder = (AvailableItemHolder) holder;
        if (activity.isDark) {
            viewHolder.container.setBackgroundColor(0xFF171717);
            viewHolder.title.setTextColor(Color.WHITE);
        }
        // A key with no case here leaves the title and icon as the layout or an earlier bind set
        // them.
        switch ((String) activity.unselectedItems.get(position)) {
            case "recent":
                viewHolder.title.setText(2131953415);
                viewHolder.icon.setImageResource(2131233358);
                break;
            case "news":
                viewHolder.title.setText(2131952826);
                viewHolder.icon.setImageResource(2131233333);
                break;
            case "weather":
            // Both weather keys share one title and icon.
            case "weather_os14":
                viewHolder.title.setText(2131953919);
                viewHolder.icon.setImageResource(2131233718);
                break;
            case "text_clock":
                viewHolder.title.setText(2131952075);
                viewHolder.icon.setImageResource(2131233334);
                break;
            case "clock":
                viewHolder.title.setText(2131951710);
                viewHolder.icon.setImageResource(2131232385);
                break;
            case "theme":
                viewHolder.title.setText(2131953722);
                viewHolder.icon.setImageResource(2131231208);
                break;
            case "calendar":
                viewHolder.title.setText(2131952898);
                viewHolder.icon.setImageResource(2131232384);
                break;
            case "wallpaper":
                viewHolder.title.setText(2131952071);
                viewHolder.icon.setImageResource(2131231210);
                break;
        }
        viewHolder.action.setTag(activity.unselectedItems.get(position));
        // The listener gets the holder, not this position, so a click resolves the row's position
        // at that moment.
        ClickHandler2 clickHandler2 = new ClickHandler2(this, (AvailableItemHolder) holder, 0);
        viewHolder.action.setOnClickListener(clickHandler2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Views are looked up once per created holder and kept in its fields for every later bind.
        View itemView = b_2.i(viewGroup, 2131558626, viewGroup, false);
        AvailableItemHolder viewHolder = new AvailableItemHolder(itemView);
        viewHolder.title = itemView.findViewById(2131362356);
        viewHolder.action = itemView.findViewById(2131362354);
        viewHolder.icon = itemView.findViewById(2131362355);
        viewHolder.container = itemView.findViewById(2131364492);
        viewHolder.context = itemView.getContext();
        return viewHolder;
    }
}
