/*
 * Builds the color icon editor binding from an inflated view. mapBindings fills an 8-slot array:
 * slot 0 is the root ConstraintLayout, and slots 1–7 come from the ids in sViewsWithIds. The
 * private constructor hands those slots to the superclass fields. The dirty flag follows the same
 * set, check and clear cycle as the other bindings.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.veldedor.launcher.R;

public final class ColorIconEditBottomLayoutBindingImpl extends ColorIconEditBottomLayoutBinding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each id its slot in the bindings array. For example, R.id.hue_seekbar maps to 6,
        // and slot 6 is what the constructor passes as hueSeekbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.color_icon_radio_group,1);
        sViewsWithIds.put(R.id.default_icon,2);
        sViewsWithIds.put(R.id.colorium_icon,3);
        sViewsWithIds.put(R.id.colorful_icon,4);
        sViewsWithIds.put(R.id.color_picker_view,5);
        sViewsWithIds.put(R.id.hue_seekbar,6);
        sViewsWithIds.put(R.id.alpha_seekbar,7);
    }

    public ColorIconEditBottomLayoutBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The count 8 is the root's slot plus the seven ids in the table, so the highest index, 7,
        // still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ColorIconEditBottomLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the field order, not slot order: 7 goes to alphaSeekbar, 1 to the group, 5
        // to the picker row, then 4, 3 and 2 to the three radio buttons, and 6 to hueSeekbar.
        super(bindingComponent, root
            , (com.android.colorpicker.ColorPickSatView) bindings[7]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (com.android.colorpicker.ColorPickHueView) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root after clearing the root's tag, so the binding can be
        // found from the view.
        setRootTag(root);
        // Starts in the dirty state, so hasPendingBindings returns true until the first rebind.
        invalidateAll();
    }

    /**
     * Sets bit 0 while holding the lock and then schedules a rebind through ViewDataBinding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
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
     * Nothing is bound to these views, so the rebind only resets the flag to 0.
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
