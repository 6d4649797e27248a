/*
 * Passes the left and right ConstraintLayouts to TwoLayoutBinding and adds a dirty flag and a
 * static table of ten view ids. In that table R.id.left_layout is at index 1 and R.id.right_layout
 * at 6, and each is followed by four numeric ids. The flag is 1 after invalidateAll, which then
 * requests a rebind, and 0 after executeBindings; hasPendingBindings tests it for non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.veldedor.launcher.R;

public final class IconDecLayoutItemBinding extends TwoLayoutBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.left_layout, 1);
        // These eight numeric ids are the same values that IconBackLayoutItemBinding lists at
        // indexes 2 to 5 and 7 to 10.
        sViewsWithIds.put(2131362441, 2);
        sViewsWithIds.put(2131362442, 3);
        sViewsWithIds.put(2131362443, 4);
        sViewsWithIds.put(2131362444, 5);
        sViewsWithIds.put(R.id.right_layout, 6);
        sViewsWithIds.put(2131362445, 7);
        sViewsWithIds.put(2131362446, 8);
        sViewsWithIds.put(2131362447, 9);
        sViewsWithIds.put(2131362448, 10);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public IconDecLayoutItemBinding(Object _bindingComponent, View _root, ConstraintLayout leftLayout, ConstraintLayout rightLayout) {
        super(_bindingComponent, _root, leftLayout, rightLayout);
    }

    /**
     * Every variable id, known or not, gets true back, because the switch holds only a default.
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
