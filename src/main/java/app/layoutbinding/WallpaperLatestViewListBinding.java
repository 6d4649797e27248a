package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.veldedor.launcher.R;

/**
 * Concrete binding with no variables; its binding pass only resets the dirty flag.
 */
public final class WallpaperLatestViewListBinding extends LatestViewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Two view ids, mapped to binding slots 1 and 2.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.latest_wallpaper_list, 1);
        sViewsWithIds.put(R.id.latest_wallpaper_progress, 2);
    }

    public WallpaperLatestViewListBinding(Object bindingComponent, View root, ProgressBar progressBar, ListView listView) {
        super(bindingComponent, root, progressBar, listView);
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
                // The flag is set before the rebind request, so hasPendingBindings reports true
                // until executeBindings clears it.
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
