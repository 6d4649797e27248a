/*
 * Picker option backed by a list of wallpapers. The list and the thumbnail are guarded by lock,
 * which subclasses also use. The thumbnail is either given at construction or taken from the
 * wallpaper at defaultIndex on first request. Loading hands callers a copy of the list, and
 * launching does nothing.
 */
package app.picker2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;

import app.asset.Asset;
import app.task.callbacks.Callback;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListOption extends PickerOption {
    public int defaultIndex;

    public Asset thumbnail;

    public final List wallpapers;
    public final Object lock;

    public WallpaperListOption(String title, String key, Asset presetThumbnail, ArrayList wallpapers, int sortOrder) {
        super(title, key, sortOrder);
        this.wallpapers = wallpapers;
        this.lock = new Object();
        this.thumbnail = presetThumbnail;
    }

    @Override
    public final WallpaperInfo getWallpaperInfo() {
        // Only a list of exactly one yields a wallpaper; empty or longer lists give null.
        return isSingleWallpaper() ? (WallpaperInfo) this.wallpapers.get(0) : null;
    }

    @Override
    public final Asset getThumbnail(Context context) {
        synchronized (this.lock) {
            // An empty list leaves the thumbnail null and later calls try again; defaultIndex must
            // be within the list.
            if (this.thumbnail == null && this.wallpapers.size() > 0) {
                this.thumbnail = ((WallpaperInfo) this.wallpapers.get(this.defaultIndex)).getThumbAsset(context);
            }
        }
        return this.thumbnail;
    }

    @Override
    public final boolean isSingleWallpaper() {
        List<WallpaperInfo> list = this.wallpapers;
        return list != null && list.size() == 1;
    }

    @Override
    public boolean isWallpaperAppEntry() {
        return this instanceof InstalledWallpaperOption;
    }

    public void loadWallpapers(Context context, Callback callback, boolean async) {
        callback.addWallpapers(new ArrayList<>(this.wallpapers));
    }

    @Override
    public final void launchPicker(FragmentActivity fragmentActivity) {
    }

    /**
     * This constructor leaves thumbnail null, so getThumbnail picks it from the list.
     */
    public WallpaperListOption(String title, String key, int defaultIndex, ArrayList wallpapers, int sortOrder) {
        super(title, key, sortOrder);
        this.wallpapers = wallpapers;
        this.lock = new Object();
        this.defaultIndex = defaultIndex;
    }

    @Override
    public boolean matchesPackage(String packageName) {
        return false;
    }
}
