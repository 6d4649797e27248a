/*
 * Holds a dirty flag for a layout with no variables, plus a static table that gives
 * R.id.hue_seekbar index 1 and R.id.alpha_seekbar index 2. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it, each under the
 * object's own lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import com.veldedor.launcher.R;

public final class ColorPickHueBottomLayoutBinding extends BaseBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only 0 (nothing pending) or 1 (invalidated) is ever written, and only inside synchronized
     * (this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hue_seekbar, 1);
        sViewsWithIds.put(R.id.alpha_seekbar, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public ColorPickHueBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called after the synchronized block ends, so the rebind request is made without holding
        // the lock.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
