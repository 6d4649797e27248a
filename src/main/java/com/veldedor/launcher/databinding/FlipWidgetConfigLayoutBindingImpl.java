/*
 * Binds the flip widget config sheet. The tree walk fills a four-slot array with the FrameLayout
 * root, the panel, the spinner and the page list, which go to the base class in slot order. The
 * layout has no variables, so invalidateAll at construction only sets the dirty flag and requests
 * a rebind, and executeBindings only clears it.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Slot 0 is the root, then the panel, the spinner and the list.
 */
public final class FlipWidgetConfigLayoutBindingImpl extends FlipWidgetConfigLayoutBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veldedor.launcher.R.id.flip_widget_container, 1);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_cfg_progress, 2);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_rv, 3);
    }

    public FlipWidgetConfigLayoutBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Four slots hold the root plus three ids; adding an id to sViewsWithIds means raising
        // this size to one above its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FlipWidgetConfigLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts to FlipWidgetContainer and SwipeMenuRecyclerViewMostUsed require the layout to
        // declare those classes for these ids; otherwise construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.veldedor.widget.flip.FlipWidgetContainer) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.veldedor.launcher.SwipeMenuRecyclerViewMostUsed) bindings[3]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers all the binding work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false, since with zero tracked fields there is nothing to observe.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
