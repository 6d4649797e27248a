/*
 * Feeds the sidebar editor's list of modules that are not enabled yet, reading keys straight from
 * the activity's unselectedItems. Each row shows a title and icon chosen by key. Its action button
 * gets a ClickHandler2 of kind 0, which moves the key into selectedItems and notifies both lists.
 */
package app.dispatch;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.b_2;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.slidingmenu.custom.SidebarEditActivity;
import com.veldedor.launcher.R;

public final class SidebarAvailableAdapter extends RecyclerView.Adapter {
    public final SidebarEditActivity activity;

    public SidebarAvailableAdapter(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The count comes from the live list, so any change to unselectedItems must be followed by
        // a notify call, as ClickHandler2 does.
        return activity.unselectedItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvailableItemHolder viewHolder = (AvailableItemHolder) holder;
        // Dark colors are applied but never reset, so rows rely on the layout's own colors when
        // isDark is false.
        if (activity.isDark) {
            viewHolder.container.setBackgroundColor(0xFF171717);
            viewHolder.title.setTextColor(Color.WHITE);
        }
        // An unknown key matches no case and leaves whatever title and icon the recycled row last
        // had; weather and weather_os14 share one label.
        switch ((String) activity.unselectedItems.get(position)) {
            case "recent":
                viewHolder.title.setText(R.string.sidebar_module_recent);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_recent);
                break;
            case "news":
                viewHolder.title.setText(R.string.sidebar_module_news);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_news);
                break;
            case "weather":
            case "weather_os14":
                viewHolder.title.setText(R.string.sidebar_module_weather);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_weather);
                break;
            case "text_clock":
                viewHolder.title.setText(R.string.sidebar_module_text_clock);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_text_clock);
                break;
            case "clock":
                viewHolder.title.setText(R.string.sidebar_module_clock);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_clock);
                break;
            case "theme":
                viewHolder.title.setText(R.string.sidebar_module_theme);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_theme);
                break;
            case "calendar":
                viewHolder.title.setText(R.string.sidebar_module_calendar);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_calendar);
                break;
            case "wallpaper":
                viewHolder.title.setText(R.string.sidebar_module_wallpaper);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_wallpaper);
                break;
        }
        viewHolder.action.setTag(activity.unselectedItems.get(position));
        // A fresh handler is attached on each bind; it looks up the position when clicked, not the
        // position passed here.
        ClickHandler2 clickHandler2 = new ClickHandler2(this, (AvailableItemHolder) holder, 0);
        viewHolder.action.setOnClickListener(clickHandler2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = b_2.i(viewGroup, R.layout.item_sidebar_available, viewGroup, false);
        // Views are looked up once here and cached in the holder, so binding does no view
        // searches.
        AvailableItemHolder viewHolder = new AvailableItemHolder(itemView);
        viewHolder.title = itemView.findViewById(R.id.sidebar_item_title);
        viewHolder.action = itemView.findViewById(R.id.sidebar_item_action);
        viewHolder.icon = itemView.findViewById(R.id.sidebar_item_icon);
        viewHolder.container = itemView.findViewById(R.id.sidebar_item_container);
        viewHolder.context = itemView.getContext();
        return viewHolder;
    }
}
