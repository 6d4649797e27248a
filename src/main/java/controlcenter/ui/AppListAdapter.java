/*
 * Binds the list of selected controls: each row shows one control's label and icon and gets a kind
 * 0 ActionClickListener that removes that control. Row views come from onCreateContentView with
 * the item_sidebar_enabled layout and are wrapped in onCompatCreateViewHolder. items, darkTheme
 * and owner are set from outside and must be ready before the list binds. owner must be a
 * ControlCenterControlsSetting for the remove listener's casts to succeed.
 */
package controlcenter.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.BaseContentAdapter;

import com.android.customization.model.color.ControlsSettingHost;

import app.shortcut.ControlAppInfo;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class AppListAdapter extends BaseContentAdapter {
    public ArrayList items;
    public boolean darkTheme;
    public ControlsSettingHost owner;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder) holder;
        // In dark theme the row background and title color are replaced by fixed color values;
        // otherwise the layout's own colors stay.
        if (this.darkTheme) {
            int i = -15263977;
            appItemViewHolder.layout.setBackgroundColor(i);
            int i2 = -1;
            appItemViewHolder.titleView.setTextColor(i2);
        }
        appItemViewHolder.titleView.setText(((ControlAppInfo) this.items.get(position)).label);
        Drawable appIcon = ((ControlAppInfo) this.items.get(position)).icon;
        appItemViewHolder.actionIcon.setImageDrawable(appIcon);
        // The listener removes the holder's current position (getBindingAdapterPosition), so a
        // reorder without a rebind still removes the tapped item.
        appItemViewHolder.iconView.setOnClickListener(new ActionClickListener(this, position, appItemViewHolder, 0));
    }

    @Override // app.recycler.BaseContentAdapter
    public final RecyclerView.ViewHolder onCompatCreateViewHolder(View view) {
        return new AppItemViewHolder(view);
    }

    @Override // app.recycler.BaseContentAdapter
    public final View onCreateContentView(ViewGroup parent) {
        return androidx.core.graphics.b_2.i(parent, R.layout.item_sidebar_enabled, parent, false);
    }
}
