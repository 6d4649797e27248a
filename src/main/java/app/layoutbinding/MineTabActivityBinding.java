/*
 * Binding with no data of its own that only tracks a dirty flag. invalidateAll sets the flag and
 * requests a rebind, and executeBindings clears it. Both run under the instance lock, so
 * hasPendingBindings reads a consistent value.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;

import app.binding.BaseBinding;
import com.veldedor.launcher.R;

public final class MineTabActivityBinding extends BaseBinding {

    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        MineTabActivityBinding.idMap.put(R.id.theme_tab_strip, 1);
        MineTabActivityBinding.idMap.put(R.id.theme_view_pager, 2);
    }

    /**
     * localFieldCount is passed straight to BaseBinding rather than fixed at 0 as in the other
     * holders here.
     */
    public MineTabActivityBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
