/*
 * Concrete binding over IconBinding whose id map holds one preview image id. With no variables,
 * its only state is a dirty flag that invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears, each inside synchronized(this).
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.veldedor.launcher.R;

public final class ThemePreItemBinding extends IconBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // R.id.preview_item_image maps to index 1.
        sViewsWithIds.put(R.id.preview_item_image, 1);
    }

    public ThemePreItemBinding(Object _bindingComponent, View _root, ImageView icon) {
        super(_bindingComponent, _root, icon);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marking dirty before the rebind request keeps hasPendingBindings true until the
                // rebind runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag value counts as pending work.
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
            // Only the flag is cleared; the icon keeps its current content.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
