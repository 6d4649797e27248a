/*
 * Concrete binding for a toolbar-and-list layout with no variables. mDirtyFlags, guarded by this
 * object's lock, is the only state; invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class ToolbarListBindingImpl extends ToolbarListBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // R.id.toolbar takes index 1 and R.id.theme_search_results takes index 2.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.theme_search_results, 2);
    }

    public ToolbarListBindingImpl(Object _bindingComponent, View _root, RecyclerView list, Toolbar toolbar) {
        super(_bindingComponent, _root, list, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty before requestRebind, so hasPendingBindings is true
                // until the scheduled executeBindings clears the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since there are no observable fields to react to.
        return false;
    }


    @Override
    public final void executeBindings() {
        // Clearing the flag is all the rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
