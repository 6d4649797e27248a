package com.android.wallpaper.module;

import android.app.WallpaperManager;
import android.content.Context;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;

/**
 * The current wallpapers as picker wallpaper infos (home d, lock e, null when the lock screen shows
 * home; f which of them the last load asked for), as the last load read them.
 */
public class n_2 {
    public final Context context;
    public WallpaperInfo d;
    public WallpaperInfo e;
    public int f;

    public n_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Hands the current wallpapers to the listener, the system asked each time (whatever forceRefresh): one kept from
     * an earlier load showed a live wallpaper replaced since by a picture (the store, another app) as the current one.
     */
    public void loadWallpapers(d listener, boolean forceRefresh) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        android.app.WallpaperInfo live = manager.getWallpaperInfo();
        d = live == null ? new CurrentWallpaperInfoVN(null, null, 0, 0, null, 1) : new LiveWallpaperInfo(live, true, null);
        // A lock wallpaper of its own has an id of its own; otherwise the lock screen shows home.
        e = manager.getWallpaperId(WallpaperManager.FLAG_LOCK) > 0 ? new CurrentWallpaperInfoVN(null, null, 0, 0, null, 2) : null;
        f = 1;
        listener.a(d, e);
    }
}
