/*
 * Concrete binding with one dirty flag and nothing to bind. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it under the same
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleListBindingImpl extends SimpleListBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // A single literal id maps to index 1.
        sViewsWithIds.put(2131364408, 1);
    }

    public SimpleListBindingImpl(Object _bindingComponent, View _root, LinearLayout container, RecyclerView list) {
        super(_bindingComponent, _root, container, list);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 stays set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag counts as pending work.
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
            // Only the flag changes; the views keep whatever state they already had.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
