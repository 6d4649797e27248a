/*
 * Adds the tapped available control to the stored ';'-separated list of selected controls, unless
 * eight or more are already stored. It then refreshes the settings screen and sets needsRefresh on
 * the bound control center service.
 */
package controlcenter.ui;

import android.content.Context;
import android.view.View;

import com.android.wallpaper.module.WallpaperUtils2;

import app.shortcut.ControlAppInfo;

import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

public final class AppAddClickListener implements View.OnClickListener {
    public final ControlAdapter owner;
    public final ControlItemViewHolder holder;
    public final int position;

    public AppAddClickListener(ControlAdapter owner, ControlItemViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.holder.context;
        String s = WallpaperUtils2.getSelectedControls(context);
        String selectedAppsSepByCol = s;
        // no more than eight controls can be selected
        if (selectedAppsSepByCol.split(";").length >= 8) {
            return;
        }
        // Appends the same token (component plus ';') that ActionClickListener removes. Nothing
        // checks whether the control is already listed, so a second tap stores it twice.
        String newAppList = new String(new StringBuilder(selectedAppsSepByCol).append(((ControlAppInfo) this.owner.items.get(this.position)).intent.getComponent()).append(";"));
        WallpaperUtils2.setSelectedControls(this.holder.context, newAppList);
        ((ControlCenterControlsSetting) this.owner.owner).refresh();
        ControlCenterService service = ((ControlCenterControlsSetting) this.owner.owner).controlCenterService;
        if (service != null) {
            service.needsRefresh = Boolean.TRUE;
        }
    }
}
