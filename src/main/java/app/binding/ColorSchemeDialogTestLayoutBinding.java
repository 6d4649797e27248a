/*
 * Keeps a dirty flag for a layout that declares no variables or observable fields, plus a static
 * table that gives six view ids the binding indexes 1 to 6. invalidateAll sets the flag to 1
 * before it requests a rebind, executeBindings sets it back to 0, and hasPendingBindings reports
 * whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import com.veldedor.launcher.R;

public final class ColorSchemeDialogTestLayoutBinding extends BaseBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Numeric ids are used as they stand; only index 3 is written through an R.id name.
        sparseIntArray.put(2131364231, 1);
        sViewsWithIds.put(2131364232, 2);
        sViewsWithIds.put(R.id.store_tab_group, 3);
        sViewsWithIds.put(2131362261, 4);
        sViewsWithIds.put(2131362257, 5);
        sViewsWithIds.put(2131362286, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public ColorSchemeDialogTestLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The switch has only a default branch, so every variable id gets true back.
     */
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
