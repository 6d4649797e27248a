/*
 * Builds the clock theme screen binding by finding its seven views by id in the inflated tree and
 * handing them to the base class. The layout has no variables, so the only state is a dirty flag
 * that marks a pending rebind. Construction ends with invalidateAll, which sets that flag and asks
 * for a rebind, and executeBindings only clears it.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Slot 0 is the root, slots 1 to 7 the bound views, found by their ids.
 */
public final class ClockThemeListViewBindingImpl extends ClockThemeListViewBinding  {

    /**
     * This map is static and shared by every instance; it maps each view id to its slot in the
     * array mapBindings fills, with slot 0 reserved for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veldedor.launcher.R.id.adapt_wallpaper_color, 1);
        sViewsWithIds.put(com.veldedor.launcher.R.id.cancel, 2);
        sViewsWithIds.put(com.veldedor.launcher.R.id.clock_color_title, 3);
        sViewsWithIds.put(com.veldedor.launcher.R.id.clock_rv_view, 4);
        sViewsWithIds.put(com.veldedor.launcher.R.id.divider_line, 5);
        sViewsWithIds.put(com.veldedor.launcher.R.id.ok, 6);
        sViewsWithIds.put(com.veldedor.launcher.R.id.wallpaper_color_switch, 7);
    }

    public ClockThemeListViewBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The array size must be one more than the highest slot in sViewsWithIds (7), or
        // mapBindings has no slot for the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ClockThemeListViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A rebind only clears the flag, so hasPendingBindings returns false until invalidateAll runs
     * again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
