/*
 * Feeds the sidebar editor's list of enabled modules from the activity's selectedItems, the
 * counterpart of SidebarAvailableAdapter. Row views come from onCreateContentView and are wrapped
 * by onCompatCreateViewHolder, whose SidebarItemViewHolder resolves the child views once. Binding
 * then sets colors, title, icon and an action listener.
 */
package app.dispatch;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.b_2;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.slidingmenu.custom.SidebarEditActivity;

import app.recycler.BaseContentAdapter;
import com.veldedor.launcher.R;

public final class SidebarEditHolder extends BaseContentAdapter {
    public final SidebarEditActivity activity;

    public SidebarEditHolder(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCompatCreateViewHolder(View view) {
        return new SidebarItemViewHolder(view);
    }

    @Override
    public final View onCreateContentView(ViewGroup viewGroup) {
        return b_2.i(viewGroup, R.layout.item_sidebar_enabled, viewGroup, false);
    }

    @Override
    public final int getItemCount() {
        // Sized by the live selectedItems list, which ClickHandler2 appends to when a module is
        // enabled.
        return activity.selectedItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SidebarItemViewHolder viewHolder = (SidebarItemViewHolder) holder;
        // Dark colors are only ever applied here, never reverted.
        if (activity.isDark) {
            viewHolder.container.setBackgroundColor(0xFF171717);
            viewHolder.title.setTextColor(Color.WHITE);
        }
        // Unlike the available list there is no wallpaper case, so a wallpaper key keeps the
        // recycled row's previous title and icon, as does any other unmatched key.
        switch ((String) activity.selectedItems.get(position)) {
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
            case "calendar":
                viewHolder.title.setText(R.string.sidebar_module_calendar);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_calendar);
                break;
            case "theme":
                viewHolder.title.setText(R.string.sidebar_module_theme);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_theme);
                break;
            case "clock":
                viewHolder.title.setText(R.string.sidebar_module_clock);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_clock);
                break;
            case "text_clock":
                viewHolder.title.setText(R.string.sidebar_module_text_clock);
                viewHolder.icon.setImageResource(R.drawable.ic_sidebar_text_clock);
                break;
        }
        // The key is stored as the button's tag, and a ViewClickListener of kind 0 bound to this
        // adapter handles the click.
        viewHolder.action.setTag(activity.selectedItems.get(position));
        viewHolder.action.setOnClickListener(new ViewClickListener(this, 0));
    }

}
