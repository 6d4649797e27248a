/*
 * Asks for confirmation before deleting a local wallpaper when a grid cell is long-pressed. The
 * pressed view and the dialog are passed to DeleteWallpaperListener.
 */
package app.store.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView localView;

    public LocalItemLongClickListener(WallpaperLocalView wallpaperLocalView) {
        this.localView = wallpaperLocalView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // The first item is the "add" entry and cannot be deleted
        if (id == 0) {
            // Returning true marks the long press as handled in both cases, so no ordinary item
            // click follows it.
            return true;
        }
        AlertDialog create = new AlertDialog.Builder(this.localView.activity).create();
        create.setTitle("deletewallpaper");
        create.setButton("delete", new DeleteWallpaperListener(this, view, create));
        create.show();
        return true;
    }
}
