/*
 * Binds the list of controls that can still be added: each row shows one control's label and icon
 * and gets an AppAddClickListener that appends that control to the stored selection. It differs
 * from AppListAdapter in its row layout, holder type and listener. items, darkTheme and owner must
 * be set before binding, and owner must be a ControlCenterControlsSetting for the add listener's
 * casts.
 */
package controlcenter.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.shortcut.ControlAppInfo;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class ControlAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public boolean darkTheme;
    public AppListSettingHost owner;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ControlItemViewHolder controlItemViewHolder = (ControlItemViewHolder) holder;
        if (this.darkTheme) {
            int i = -15263977;
            controlItemViewHolder.layout.setBackgroundColor(i);
            int i2 = -1;
            controlItemViewHolder.titleView.setTextColor(i2);
        }
        controlItemViewHolder.titleView.setText(((ControlAppInfo) this.items.get(position)).label);
        Drawable appIcon = ((ControlAppInfo) this.items.get(position)).icon;
        // The icon is set as the view's background rather than its image, unlike in the selected
        // list.
        controlItemViewHolder.actionIcon.setBackgroundDrawable(appIcon);
        // The listener keeps the position of this bind and adds items.get(position) when tapped.
        controlItemViewHolder.iconView.setOnClickListener(new AppAddClickListener(this, controlItemViewHolder, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlItemViewHolder(androidx.core.graphics.b_2.i(parent, R.layout.item_sidebar_available, parent, false));
    }
}
