/*
 * Concrete binding for the flip widget edit popup. On construction it maps the inflated tree into
 * an eight-slot array, hands slots 1 to 7 to the parent as the swatch views and registers itself
 * on the root. The layout has no variables or observed fields, so the dirty flag only moves
 * between pending and clear: invalidateAll marks it pending and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Slot 0 is the root, slots 1 to 7 the bound views, found by their ids.
 */
public final class FlipWidgetItemEditLayoutBindingImpl extends FlipWidgetItemEditLayoutBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its array index, which must match the argument order at the parent
        // constructor call: item1 lands in slot 1 and becomes widgetConfigColorItem1.
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item1, 1);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item2, 2);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item3, 3);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item4, 4);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item5, 5);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item6, 6);
        sViewsWithIds.put(com.veldedor.launcher.R.id.widget_config_color_item7, 7);
    }

    public FlipWidgetItemEditLayoutBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The size 8 counts the root in slot 0 plus the seven swatches.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FlipWidgetItemEditLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the layout's types: the root must be a LinearLayout, or the cast below
        // fails.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
