package k3;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * The wallpaper-target list (home, lock, both): the picked row runs the task with the
 * WallpaperManager flags for it (FLAG_SYSTEM 1, FLAG_LOCK 2, both 3).
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final AsyncTask<Integer, ?, ?> task;
    public final int kind;

    public ItemClickListener(AsyncTask<Integer, ?, ?> task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.execute(Integer.valueOf(which + 1));
    }
}
