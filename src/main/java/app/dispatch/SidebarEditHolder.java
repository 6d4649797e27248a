package app.dispatch;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.b_2;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.slidingmenu.custom.SidebarEditActivity;

import app.recycler.BaseContentAdapter;

/**
 * Adapter for the sidebar items already chosen in the edit screen. Its rows come straight from the
 * activity's selectedItems list, so changes to that list show up only after a notify call.
 */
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
        return b_2.i(viewGroup, 2131558627, viewGroup, false);
    }

    @Override
    public final int getItemCount() {
        return activity.selectedItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SidebarItemViewHolder viewHolder = (SidebarItemViewHolder) holder;
        // Only the dark theme sets colours here; the light look is whatever the inflated layout
        // defines.
        if (activity.isDark) {
            viewHolder.container.setBackgroundColor(0xFF171717);
            viewHolder.title.setTextColor(Color.WHITE);
        }
        // A key with no case here, "wallpaper" included, leaves the title and icon as the layout
        // or an earlier bind set them.
        switch ((String) activity.selectedItems.get(position)) {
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
            case "calendar":
                viewHolder.title.setText(2131952898);
                viewHolder.icon.setImageResource(2131232384);
                break;
            case "theme":
                viewHolder.title.setText(2131953722);
                viewHolder.icon.setImageResource(2131231208);
                break;
            case "clock":
                viewHolder.title.setText(2131951710);
                viewHolder.icon.setImageResource(2131232385);
                break;
            case "text_clock":
                viewHolder.title.setText(2131952075);
                viewHolder.icon.setImageResource(2131233334);
                break;
        }
        // The row's item key rides on the action button's tag.
        viewHolder.action.setTag(activity.selectedItems.get(position));
        viewHolder.action.setOnClickListener(new ViewClickListener(this, 0));
    }

}
