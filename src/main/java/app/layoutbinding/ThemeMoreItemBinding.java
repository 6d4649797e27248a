/*
 * Concrete binding over TextOnlyBinding with a one-entry id map and no variables. invalidateAll
 * sets the dirty flag and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it under the same lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.veldedor.launcher.R;

public final class ThemeMoreItemBinding extends TextOnlyBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // R.id.theme_more_text is the only mapped view, at index 1.
        sViewsWithIds.put(R.id.theme_more_text, 1);
    }

    public ThemeMoreItemBinding(Object _bindingComponent, View _root, TextView text) {
        super(_bindingComponent, _root, text);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set first, then requestRebind runs outside the synchronized block.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returns true from invalidateAll onward until executeBindings resets the flag.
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
            // The text view is not written; only the flag goes back to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
