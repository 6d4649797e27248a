package app.store.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.imaging.support.ActivityTracker;

import com.welrovan.theme.store.WallpaperLocalView;

import java.io.File;

/**
 * The local wallpaper grid's "delete" answer: the long-pressed wallpaper (its cell's tag is the
 * file name less ".png") goes from the wallpaper folder with its cached thumbnail, and the
 * grid and Mine's wallpaper page show what is left.
 */
public final class DeleteWallpaperListener implements DialogInterface.OnClickListener {
    public final LocalItemLongClickListener listener;
    public final View view;
    public final AlertDialog dialog;

    public DeleteWallpaperListener(LocalItemLongClickListener listener, View view, AlertDialog dialog) {
        this.listener = listener;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String name = (String) view.getTag();
        if (name != null) {
            for (String path : ActivityTracker.getLocalWallpapers()) {
                // The tag is the file name with ".png" taken out (LocalAdapter.loadThumbnail), so a saved
                // "sunset.jpg" is tagged "sunset.jpg".
                if (new File(path).getName().replace(".png", "").equals(name)) {
                    new File(path).delete();
                }
            }
            // Its thumbnail is cached under its name without extension, plus ".png" (WallpaperSetActivity.saveThumbnail).
            int dot = name.lastIndexOf('.');
            new File(ActivityTracker.cacheDir + "Cache/", (dot < 0 ? name : name.substring(0, dot)) + ".png").delete();
        }
        WallpaperLocalView localView = listener.localView;
        localView.wallpapers = ActivityTracker.getLocalWallpapers();
        localView.adapter.notifyDataSetChanged();
        // Mine's wallpaper page lists the saved wallpapers too: the saved-wallpaper action has it reload.
        localView.activity.sendBroadcast(new Intent("action_mine_data_change").setPackage(localView.activity.getPackageName()));
        dialog.dismiss();
    }
}
