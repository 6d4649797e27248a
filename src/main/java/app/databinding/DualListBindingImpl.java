/*
 * Concrete binding with nothing to compute. A single dirty flag, guarded by this object's lock, is
 * set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class DualListBindingImpl extends DualListBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Indices run 1 to 3. The last two keys are literal ints rather than R.id references, so
        // they must equal the generated ids of the views they name.
        sViewsWithIds.put(R.id.recent_apps_expand, 1);
        sViewsWithIds.put(2131363669, 2);
        sViewsWithIds.put(2131363670, 3);
    }

    public DualListBindingImpl(Object _bindingComponent, View _root, AppCompatImageView icon, LinearLayout container,
            RecyclerView list, RecyclerView gridList) {
        super(_bindingComponent, _root, icon, container, list, gridList);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is written under the lock first, so a concurrent hasPendingBindings
                // already sees 0x1 when requestRebind is issued.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero means pending: 0x1 after invalidateAll, and 0 once executeBindings has
                // run.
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
            // Only the flag is reset; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
