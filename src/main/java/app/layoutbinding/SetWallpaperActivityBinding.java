/*
 * Binding over a RelativeLayout root and a FrameLayout container that binds no data. It only
 * tracks a dirty flag under the instance lock: invalidateAll sets it to 1 and requests a rebind,
 * and executeBindings clears it to 0. Its idMap lists twelve view ids with slots 1 to 12.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.veldedor.launcher.R;

public final class SetWallpaperActivityBinding extends RelativeFrameBinding {
    /**
     * Filled once in the static block. Slot 12 is keyed by a literal id value instead of an R.id
     * constant.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        (idMap = new SparseIntArray()).put(R.id.wallpaper_set_image, 1);
        SetWallpaperActivityBinding.idMap.put(R.id.theme_preview_bottom_bar, 2);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_preview_home, 3);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_set_button, 4);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_set_slide, 5);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_set_crop, 6);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_preview_lock, 7);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_set_loading, 8);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_crop_progress, 9);
        SetWallpaperActivityBinding.idMap.put(R.id.wallpaper_set_root, 10);
        SetWallpaperActivityBinding.idMap.put(R.id.back, 11);
        SetWallpaperActivityBinding.idMap.put(2131363921, 12);
    }

    public SetWallpaperActivityBinding(final Object bindingComponent, final View root, final RelativeLayout rootLayout, final FrameLayout fragmentContainer) {
        super(bindingComponent, root, rootLayout, fragmentContainer);
    }

    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Setting 1 makes hasPendingBindings return true until executeBindings resets it.
     * requestRebind is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        // Accepts every id and value without storing anything.
        return true;
    }
}
