/*
 * Wallpaper list option for installed wallpaper apps, with sort order 300 and default index 0. It
 * reports whether any listed wallpaper's component comes from a given package. It loads its list
 * either directly or through a task on a shared thread pool.
 */
package app.picker2;

import android.app.WallpaperInfo;
import android.content.Context;

import app.dispatch.UiTask;

import app.task.callbacks.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InstalledWallpaperOption extends WallpaperListOption {
    /**
     * Static, so all instances share one cached pool that reuses idle threads.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final Set packageNames;

    public InstalledWallpaperOption(String title, String key, ArrayList wallpapers, HashSet packageNames) {
        super(title, key, 0, wallpapers, 300);
        this.packageNames = packageNames;
    }

    @Override
    public final boolean matchesPackage(String packageName) {
        // Scans under the list lock. Entries whose getWallpaperComponent() is null are skipped, and the scan returns
        // true on the first package match.
        synchronized(lock) {
            Iterator it = this.wallpapers.iterator();

            WallpaperInfo component;
            do {
                if (!it.hasNext()) {
                    return false;
                }

                component = ((com.android.wallpaper.model.WallpaperInfo)it.next()).getWallpaperComponent();
            } while(component == null || !component.getPackageName().equals(packageName));

            return true;
        }
    }

    @Override
    public final void loadWallpapers(Context context, Callback callback, boolean async) {
        // Async loading hands a UiTask to the pool and returns at once; the sync path gives the
        // callback a copy of the list on this thread.
        if (async) {
            UiTask uiTask = new UiTask(this, context, 4, callback);
            executor.execute(uiTask);
        } else {
            super.loadWallpapers(context, callback, async);
        }

    }
}
