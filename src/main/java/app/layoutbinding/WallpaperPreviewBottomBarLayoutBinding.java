package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tortadex.views.DownloadProgressButton;
import com.veldedor.launcher.R;

/**
 * Concrete binding with no variables; binding only resets the dirty flag.
 */
public final class WallpaperPreviewBottomBarLayoutBinding extends DownloadButtonBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // A single view id, mapped to slot 1.
        sparseIntArray.put(R.id.latest_wallpaper_progress, 1);
    }

    public WallpaperPreviewBottomBarLayoutBinding(Object bindingComponent, View root, LinearLayout layout, DownloadProgressButton downloadButton) {
        super(bindingComponent, root, layout, downloadButton);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the one flag bit, so hasPendingBindings stays true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
