/*
 * Base of the toolbox bindings; it keeps binding state in mDirtyFlags. invalidateAll sets the flag
 * and asks for a rebind, executeBindings clears it, and hasPendingBindings reports it. It also
 * builds the id-to-slot maps that subclasses hand to mapBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Common part of the toolbox layout bindings. Their layouts bind no variables, so one dirty bit
 * is enough. The toolbox mapper maps the views and tags the root through this class.
 */
public abstract class ToolboxLayoutBinding extends ViewDataBinding {
    /**
     * Starts at -1, with all bits set, so a new binding reports pending bindings until
     * executeBindings first resets the flag to 0.
     */
    public long mDirtyFlags = -1L;

    protected ToolboxLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed local fields; there are none, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the same lock that executeBindings and hasPendingBindings
            // take, so a rebind racing on another thread sees a consistent value.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller that this layout uses no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Takes alternating id and slot values. For example, ids(a, 1, b, 2) yields a to 1 and b to 2;
     * an odd count throws on idAndSlot[i + 1].
     */
    static SparseIntArray ids(int... idAndSlot) {
        SparseIntArray map = new SparseIntArray(idAndSlot.length / 2);
        for (int i = 0; i < idAndSlot.length; i += 2) {
            map.put(idAndSlot[i], idAndSlot[i + 1]);
        }
        return map;
    }
}
