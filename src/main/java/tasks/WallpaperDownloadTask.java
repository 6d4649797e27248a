package tasks;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welrovan.theme.store.MineThemeTabView;

import java.io.IOException;

/**
 * Sets an applied theme's wallpaper (the path given to execute, the theme folder's wallpaper.jpg)
 * in the background, then closes the Mine tab's apply dialog and refreshes its list. Kind 1: the
 * tab applied it itself; kind 2: the apply broadcast did (DispatchReceiver).
 */
public final class WallpaperDownloadTask extends AsyncTask<String, Void, Boolean> {
    public final int kind;
    public final MineThemeTabView view;

    public WallpaperDownloadTask(int kind, MineThemeTabView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
        if (bitmap == null) {
            return Boolean.FALSE;
        }
        try {
            WallpaperManager.getInstance(view.getContext()).setBitmap(bitmap);
            return Boolean.TRUE;
        } catch (IOException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        view.dismissAndRefresh();
    }
}
