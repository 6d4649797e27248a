/*
 * Concrete binding on top of ImageViewBinding, which supplies one image reference. This class adds
 * a two-entry id map and a dirty flag that invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears, all under synchronized(this).
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.veldedor.launcher.R;

public final class DetailTitleBarLayoutBinding extends ImageViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // One literal id takes index 1, and the store fragment container takes index 2.
        sViewsWithIds.put(2131362062, 1);
        sViewsWithIds.put(R.id.simple_store_fragment_container, 2);
    }

    public DetailTitleBarLayoutBinding(Object _bindingComponent, View _root, ImageView image) {
        super(_bindingComponent, _root, image);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set before requestRebind, so the pending state is visible at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while the flag is nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to the image view; only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
