package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.veldedor.launcher.R;

public final class ThemeFeedViewBinding extends LoadingListBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, but the constructor's invalidateAll lowers it to 1 before any pass
     * runs.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.theme_preview_mask, 1);
        sViewsWithIds.put(R.id.feed_recycler_view, 2);
    }

    public ThemeFeedViewBinding(View root, DataBindingComponent bindingComponent) {
        // Three slots: index 0 is the root view, and 1 and 2 are filled from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ThemeFeedViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (RecyclerView) bindings[2]);

        // Slot 0 is the root FrameLayout; its layout tag is cleared, then setRootTag attaches this
        // binding to the root.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a pass is still pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
