/*
 * Reorders the selected controls while the user drags. Each move swaps the two entries in the
 * settings screen's selectedItems and tells its adapter the row moved. It then rewrites the whole
 * stored ';'-separated list in the new order and sets needsRefresh on the bound service.
 * Swipe-to-dismiss does nothing.
 */
package controlcenter.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.module.WallpaperUtils2;

import app.shortcut.ControlAppInfo;

import java.util.Collections;

import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

import app.task.callbacks.ItemTouchCallback;

public final class ControlsReorderCallback implements ItemTouchCallback {
    public final ControlCenterControlsSetting settings;

    public ControlsReorderCallback(ControlCenterControlsSetting settings) {
        this.settings = settings;
    }

    @Override // touch.ItemTouchCallback
    public final void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }

    @Override // touch.ItemTouchCallback
    public final boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Current positions are needed because earlier moves in the same drag have shifted rows
        // without binding them again.
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = target.getBindingAdapterPosition();
        ControlCenterControlsSetting controlCenterControlsSetting = this.settings;
        // Example: moving the row at 0 onto 1 turns [A, B, C] into [B, A, C].
        Collections.swap(controlCenterControlsSetting.selectedItems, bindingAdapterPosition, bindingAdapterPosition2);
        controlCenterControlsSetting.adapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        // stores the new order as a ';'-separated list of components
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < controlCenterControlsSetting.selectedItems.size(); i++) {
            sb.append(((ControlAppInfo) controlCenterControlsSetting.selectedItems.get(i)).intent.getComponent());
            sb.append(";");
        }
        // Writing the full list, not editing it, keeps the store in the same order as
        // selectedItems after every move.
        WallpaperUtils2.setSelectedControls(controlCenterControlsSetting, new String(sb));
        ControlCenterService service = controlCenterControlsSetting.controlCenterService;
        if (service != null) {
            service.needsRefresh = Boolean.TRUE;
        }
        // Returning true reports the move as done.
        return true;
    }
}
