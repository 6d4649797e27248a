package themedialog;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.dispatch.ViewClickListener;
import app.store.ui.WallpaperLoaderTask;
import com.welrovan.theme.store.WallpaperCropperActivity;

/**
 * ViewClickListener kind 25 shows it on tablets as the items of
 * R.array.apply_wallpaper_items (home, lock, home and lock); kind 1 sets the cropper's wallpaper
 * there: item i is WallpaperLoaderTask mode i + 1 (1 home only, 2 lock, 3 both: the modes that task
 * documents), the same task the phone path starts with mode 1.
 */
public final class ThemeDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public ThemeDialogListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WallpaperCropperActivity activity = (WallpaperCropperActivity) ((ViewClickListener) owner).target;
        new WallpaperLoaderTask(activity, activity, which + 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialog.dismiss();
    }
}
