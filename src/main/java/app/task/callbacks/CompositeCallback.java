/*
 * A two-slot adapter that holds two untyped objects and implements several unrelated callback
 * interfaces. Each method casts first or second to the type it needs, so only the methods matching
 * the constructor's arguments can be called without a ClassCastException. In d(), wallpaper info
 * is built from metadata, stored on first, and passed to second's a(). When second is a
 * WallpaperPreviewer, a() schedules a redraw. matches() combines two conditions, and
 * onBitmapDecoded() caches a bitmap before passing it on.
 */
package app.task.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import asset.BitmapCache;
import asset.BitmapCacheKey;
import wallpaper.DecodeCallback;

import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.f0;
import com.android.wallpaper.module.n_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import condition.LongCondition;

import metadata.WallpaperMetadata;

public final class CompositeCallback implements com.android.wallpaper.module.d, f0, SynchronizationGuard.CriticalSection,
        DecodeCallback, LongCondition {
    public final Object first;
    public final Object second;

    public CompositeCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(WallpaperInfo homeInfo, WallpaperInfo lockInfo) {
        // second must be a WallpaperPreviewer here. The home info is stored even when it is null.
        WallpaperPreviewer previewer = (WallpaperPreviewer) this.second;
        previewer.wallpaperInfo = homeInfo;
        // The colour updater is cleared on every delivery, even when no redraw is posted.
        previewer.themeManager = null;
        ImageView wallpaperView = previewer.imageView;
        // Work is posted to the decor view only when both the home info and the image view exist,
        // so it runs later on the UI thread.
        if (homeInfo != null && wallpaperView != null) {
            previewer.activity.getWindow()
                    .getDecorView()
                    .post(new androidx.lifecycle.b_2(20, previewer, wallpaperView));
        }
    }

    @Override
    public void d(WallpaperMetadata homeMetadata, WallpaperMetadata lockMetadata, int selectFlag) {
        n_2 action = (n_2) this.first;
        // homeMetadata is dereferenced, so it must not be null. With no wallpaperComponent, the
        // home info is a CurrentWallpaperInfoVN built with 1; otherwise it is a LiveWallpaperInfo
        // for that component.
        WallpaperInfo newHomeWallpaper =
                homeMetadata.wallpaperComponent == null
                        ? new CurrentWallpaperInfoVN(
                            homeMetadata.attributions,
                            homeMetadata.actionUrl,
                            homeMetadata.actionLabelRes,
                            homeMetadata.actionIconRes,
                            homeMetadata.collectionId,
                            1)
                        : new LiveWallpaperInfo(
                            homeMetadata.wallpaperComponent,
                            true,
                            null);
        // A null lockMetadata gives null lock info; otherwise the info is built with 2.
        CurrentWallpaperInfoVN newLockWallpaper =
                lockMetadata == null
                        ? null
                        : new CurrentWallpaperInfoVN(
                            lockMetadata.attributions,
                            lockMetadata.actionUrl,
                            lockMetadata.actionLabelRes,
                            lockMetadata.actionIconRes,
                            lockMetadata.collectionId,
                            2);
        // The three fields are written on first before second is called with the same two infos.
        action.d = newHomeWallpaper;
        action.e = newLockWallpaper;
        action.f = selectFlag;
        ((com.android.wallpaper.module.d) this.second).a(newHomeWallpaper, newLockWallpaper);
    }

    @Override
    public boolean matches(long l) {
        // The && short-circuits, so second is not asked when first rejects the value.
        return ((LongCondition) this.first).matches(l) && ((LongCondition) this.second).matches(l);
    }

    @Override
    public Object execute() {
        // Does no work and returns null.
        return null;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        // Null bitmaps are not cached but are still forwarded, so the downstream callback still
        // hears about a failed decode.
        if (bitmap != null) {
            BitmapCache.bitmaps.put((BitmapCacheKey) this.first, bitmap);
        }
        ((DecodeCallback) this.second).onBitmapDecoded(bitmap);
    }
}
