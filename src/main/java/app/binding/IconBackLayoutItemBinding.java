/*
 * Extends ThreeLayoutBinding, passing the bottom, middle and top ConstraintLayouts straight to it,
 * and adds a dirty flag plus a static table of fifteen view ids. The table puts R.id.bottom_layout
 * at index 1, R.id.middle_layout at 6 and R.id.top_layout at 11, and each is followed by four
 * numeric ids. invalidateAll sets the flag to 1 and requests a rebind; executeBindings resets it
 * to 0 and binds nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.veldedor.launcher.R;

public final class IconBackLayoutItemBinding extends ThreeLayoutBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bottom_layout, 1);
        // Numeric ids 2131362441 to 2131362452 fill the slots after the named layouts in ascending
        // order, four per group.
        sViewsWithIds.put(2131362441, 2);
        sViewsWithIds.put(2131362442, 3);
        sViewsWithIds.put(2131362443, 4);
        sViewsWithIds.put(2131362444, 5);
        sViewsWithIds.put(R.id.middle_layout, 6);
        sViewsWithIds.put(2131362445, 7);
        sViewsWithIds.put(2131362446, 8);
        sViewsWithIds.put(2131362447, 9);
        sViewsWithIds.put(2131362448, 10);
        sViewsWithIds.put(R.id.top_layout, 11);
        sViewsWithIds.put(2131362449, 12);
        sViewsWithIds.put(2131362450, 13);
        sViewsWithIds.put(2131362451, 14);
        sViewsWithIds.put(2131362452, 15);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Unlike the BaseBinding subclasses, this constructor takes no field count, because
     * ThreeLayoutBinding always passes 0 to ViewDataBinding.
     */
    public IconBackLayoutItemBinding(Object _bindingComponent, View _root, ConstraintLayout bottomLayout, ConstraintLayout middleLayout, ConstraintLayout topLayout) {
        super(_bindingComponent, _root, bottomLayout, middleLayout, topLayout);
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
