/*
 * Concrete binding with no bound data. invalidateAll marks it dirty and requests a rebind,
 * hasPendingBindings reports the mark, and executeBindings clears it, all reading or writing
 * mDirtyFlags inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBindingImpl extends ListPanelBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Four literal ids map to indices 1 to 4. SparseIntArray keeps its keys sorted, so the
        // descending put order here does not affect lookups.
        sViewsWithIds.put(2131362881, 1);
        sViewsWithIds.put(2131362880, 2);
        sViewsWithIds.put(2131362879, 3);
        sViewsWithIds.put(2131362877, 4);
    }

    public ListPanelBindingImpl(Object _bindingComponent, View _root, RecyclerView list, LinearLayout container,
            ImageView icon, ImageButton button, FrameLayout frame) {
        super(_bindingComponent, _root, list, container, icon, button, frame);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The binding is marked dirty before the rebind request, so a check between the
                // two calls already reports pending work.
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
        // Returns false for any field id because no observable fields were registered.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
