/*
 * Handles taps for three kinds of row, chosen by kind: 0 removes a selected control from the
 * stored ';'-separated control list, 1 either picks a wallpaper or opens a settings page, and any
 * other value opens a color picker for one RGB light color. The owner and holder are kept as plain
 * objects, and onClick casts them to the types its kind expects, so a wrong pairing fails with
 * ClassCastException only when the row is tapped. AppListAdapter creates a kind 0 listener for
 * each row it binds. The second constructor always sets kind 1.
 */
package controlcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;


import app.task.callbacks.DispatchingCallback;


import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.WallpaperUtils2;
import com.tortadex.colorpicker.ColorPickerDialog;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import app.shortcut.ControlAppInfo;

import app.customization.settings.PermissionFragment;
import app.customization.settings.SettingsFragment;

import app.iconrender.StorageMigrator;

import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

import app.picker2.WallpaperItemHolder;
import app.picker2.WallpaperListAdapter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the color-picker branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Only the color-picker branch reads position; the other two branches ask the holder for its
     * current position instead.
     */
    public final int position;
    public final Object holder;

    public ActionClickListener(Object owner, int position, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        String newsubstring;
        switch (this.kind) {
            case 0:
                // Builds the exact token this control is stored as, the component's string form
                // followed by ';', so that replace below can cut it out.
                StringBuilder subString = new StringBuilder();
                // The row's place now, not the one it was bound at: a drag moves rows without binding them again.
                subString.append(((ControlAppInfo) ((AppListAdapter) this.owner).items.get(((AppItemViewHolder) this.holder).getBindingAdapterPosition())).intent.getComponent());
                subString.append(";");
                Context context = ((AppItemViewHolder) this.holder).context;
                String s = WallpaperUtils2.getSelectedControls(context);
                // replace removes every occurrence of the token, and a control that is not in the
                // list leaves the string unchanged, which is then written back as is. Example:
                // with tokens A; and B; stored, removing A; leaves B;.
                newsubstring = s.replace(subString, "");

                WallpaperUtils2.setSelectedControls(((AppItemViewHolder) this.holder).context, newsubstring);
                ((ControlCenterControlsSetting) ((AppListAdapter) this.owner).owner).refresh();
                ControlCenterService service = ((ControlCenterControlsSetting) ((AppListAdapter) this.owner).owner).controlCenterService;
                if (service != null) {
                    service.needsRefresh = Boolean.TRUE;
                    return;
                }
                return;
            case 1:
                int bindingAdapterPosition = ((WallpaperItemHolder) this.holder).getBindingAdapterPosition();
                WallpaperListAdapter wallpaperListAdapter = (WallpaperListAdapter) this.owner;
                // the last item opens a further page instead of a wallpaper
                if (bindingAdapterPosition == wallpaperListAdapter.section.uris.size() - 1) {
                    ((PermissionFragment) wallpaperListAdapter.section.listener).showFragment(new SettingsFragment());
                    return;
                }
                // The choice is stored on the section before any preview, so it stays selected
                // even when no controller or target view is there to show it.
                wallpaperListAdapter.section.selectedWallpaper = new NetworkWallpaperInfo((Uri) wallpaperListAdapter.section.uris.get(bindingAdapterPosition));
                WallpaperInfo wallpaperInfo = wallpaperListAdapter.section.selectedWallpaper;
                // The section shares the wallpaper section's controller (SectionControllerFactory):
                // its preview card shows the chosen wallpaper, read off the main thread.
                WallpaperSectionController wallpaperPreviewer = wallpaperListAdapter.section.sectionController;
                // The controller and its target view may each be absent, and in both cases the
                // click ends with the selection already stored.
                if (wallpaperPreviewer != null) {
                    ImageView imageView = wallpaperPreviewer.wallpaperTarget;
                    if (imageView != null) {
                        wallpaperPreviewer.showWallpaper(wallpaperInfo, imageView);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = this.position;
                // position indexes the activity's colors array, and the dialog opens with that
                // color.
                RGBLightSettingActivity rgbActivity = (RGBLightSettingActivity) this.owner;
                ColorPickerDialog dialog = new ColorPickerDialog(rgbActivity, rgbActivity.colors[i2]);
                // The picked color is reported to a DispatchingCallback that holds this listener,
                // so the callback can reach the color index kept here. Alpha is shown and hex
                // entry is hidden.
                dialog.listener = new DispatchingCallback(this, 26);
                dialog.setShowAlpha(true);
                dialog.setShowHex(false);
                dialog.show();
        }

    }

    /**
     * Used for wallpaper rows: kind is fixed at 1, so onClick always takes the wallpaper branch.
     */
    public ActionClickListener(WallpaperListAdapter owner, WallpaperItemHolder holder, int position) {
        this.kind = 1;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }
}
