/*
 * Handles one click for several screens and picks its behaviour from the action code given at
 * construction. It casts owner, argument and extra to the types that code expects. Action 0
 * confirms a colour from the picker layout. Actions 2 and 3 toggle an app's selection under a
 * count limit, and action 1 does nothing. Any other value removes a wallpaper file and its list
 * row. If the objects do not match the action, the click fails with a ClassCastException.
 */
package app.colorpicker2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerLayout;
import com.android.wallpaper.module.WallpaperUtils2;
import com.gallery.imageselector.entry.Image;
import com.welrovan.select.activities.SelectAppsActivity;
import com.midelor.compat.ComponentKey;
import com.veldedor.launcher.dialog.MaterialDialog;

import app.task.callbacks.DispatchingCallback;
import java.io.File;

import apps.AppEntry;
import chooser.AppListAdapter;
import choseapps.AppHolder;
import androidx.recyclerview.widget.RecyclerView;
import wall.WallpaperAdapter;
import com.veldedor.launcher.R;

public final class ColorPickerConfirmListener
    implements View.OnClickListener {
    public final int action;
    public final Object argument;
    public final Object extra;
    public final Object owner;

    /**
     * The second parameter is stored as argument; what all three objects mean depends on action.
     */
    public ColorPickerConfirmListener(final Object owner , final Object con, final int action, final Object extra) {
        this.action = action;
        this.owner = owner;
        this.argument = con;
        this.extra = extra;
    }

    @Override
    public void onClick(final View view) {
        switch(action) {
            case(0):
                final ColorPickerDelegate cp = (ColorPickerDelegate) owner;
                ColorPickerLayout cl = (ColorPickerLayout) argument;
                // The colour is the one already selected, so there is nothing to record: the outer
                // dialog and the picker fragment both close without notifying any listener.
                if (cl.colorPickerView.getColor() == cp.selectedColor) {
                    ((MaterialDialog)this.extra).dismiss();
                    cp.dismiss();
                } else {
                    int newc = cl.colorPickerView.getColor();
                    // Setting selectedColor here means the later onColorSelected call sees no
                    // change and skips its own redraw.
                    if (cp.selectedColor != newc) {
                        cp.selectedColor = newc;
                        if (cp.palette != null && cp.colors != null) {
                            cp.palette.drawPalette(newc, cp.colors);
                        }
                    }
                    // This call saves the recent list, notifies listeners and dismisses the picker
                    // fragment; the outer dialog is dismissed separately afterwards.
                    cp.onColorSelected(cl.colorPickerView.getColor());
                    ((MaterialDialog)this.extra).dismiss();
                }
                break;
            case(1):
                break;
            case(2):
                AppHolder appHolder = (AppHolder) this.argument;
                // The checkbox state read here is the state before this click is applied, so
                // checked means the key gets removed.
                final boolean checked = appHolder.views.checkBox.isChecked();
                ComponentKey key = (ComponentKey) this.extra;
                AppListAdapter aAdapter = ((AppListAdapter)this.owner);

                if (checked) {
                    aAdapter.activity.selectedApps.remove(key);
                } else {
                    int size = aAdapter.activity.selectedApps.size();
                    // Adding is refused once the limit is reached: with maxSelect 5 and five keys
                    // held, a toast shows and the method returns without refreshing the row.
                    if (size >= aAdapter.activity.maxSelect) {
                        Toast.makeText((Context)aAdapter.activity, aAdapter.activity.getResources().getString(R.string.lib_select_max_apps, aAdapter.activity.selectedApps.size()), Toast.LENGTH_LONG).show();
                        return;
                    }
                    aAdapter.activity.selectedApps.add(key);
                }
                // Rebinding the row lets the adapter redraw its checkbox from the updated set.
                aAdapter.notifyItemChanged(appHolder.getAdapterPosition());
                break;

            case(3):

                AppEntry entry = (AppEntry)this.argument;
                // Only selecting is limited; deselecting always goes ahead.
                if (!entry.selected) {
                    int nn = 0;
                    if (SelectAppsActivity.allApps != null) {
                        // Counts selections across the whole static allApps list; a null list
                        // counts as zero.
                        for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                            if (SelectAppsActivity.allApps.get(i).selected) {
                                ++nn;
                            }
                        }
                    }
                    if (nn >= ((SelectAppsActivity) this.owner).maxCount) {
                        Toast.makeText((Context) this.owner, "Over max limit", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The icon and its selected state follow the flipped flag.
                entry.selected =!entry.selected;
                ((ImageView) this.extra).setSelected(entry.selected);
                ((ImageView) this.extra).setImageResource(entry.selected ? R.drawable.app_checked : R.drawable.app_unchecked);
                SelectAppsActivity activity = (SelectAppsActivity) this.owner;
                DispatchingCallback callback = activity.callback;
                // The count display is refreshed only when a callback has been set.
                if (callback != null) {
                    callback.updateSelectedCount();
                }
                break;
            default:
                WallpaperAdapter presetItem = (WallpaperAdapter) owner;
                // Here argument is the wallpaper's file path. It leaves the list before the file
                // is touched, so the count text below already reflects the removal.
                presetItem.activity.wallpapers.remove((String)argument);
                try {
                    File file = new File((String)argument);
                    // A false result from delete is ignored and exceptions are only printed, so
                    // the list entry is gone either way.
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presetItem.activity.binding.statusText.setText(presetItem.activity.getResources().getString(R.string.wallpaper_wall_count_message, new Object[] {presetItem.activity.wallpapers.size()}));
                // The holder's current adapter position picks which row is removed.
                presetItem.notifyItemRemoved(((RecyclerView.ViewHolder)extra).getAdapterPosition());

                // Sets the renderer's switchRequested flag after the list has changed.
                presetItem.activity.binding.surfaceView.renderer.switchRequested = true;
                break;
        }
    }
}
