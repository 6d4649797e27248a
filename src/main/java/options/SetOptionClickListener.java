package options;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.store.ui.SetWallpaperTask;

import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * The set-wallpaper screen's target list (kind 1; set_wallpaper_targets: home, lock, both): the
 * chosen row sets the wallpaper there, as SetWallpaperTask's modes 1 (home), 2 (lock), 3 (both).
 */
public final class SetOptionClickListener implements DialogInterface.OnClickListener {
    public final Object host;
    public final int kind;

    public SetOptionClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WallpaperSetActivity activity = (WallpaperSetActivity) host;
        new SetWallpaperTask(activity, activity, which + 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
