/*
 * Maps the 4x2 clock widget's inflated tree into a 25-slot array and passes the views to the base
 * class in its parameter order; with no variables, the only runtime state is the dirty flag. The
 * constructor clears the root's tag, registers the binding on the root and calls invalidateAll,
 * which sets the flag and requests a rebind. executeBindings then clears the flag.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldedor.launcher.R;

/**
 * Binding for a layout with no variables: it only holds its view references and never writes to
 * them, so a rebind just clears the dirty flag.
 */
public final class ClockWidgetIos4x2BindingImpl extends ClockWidgetIos4x2Binding  {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps a view id to its slot in the bindings array; slot 0 is the root (os_widget_body).
        sViewsWithIds = new android.util.SparseIntArray();
        // Each clock takes six consecutive slots starting at 1 + 6 × (N − 1), in the order frame,
        // dial, hour, minute, second, offset label. For clock 3 that gives frame 13, dial 14, hour
        // 15, minute 16, second 17 and label 18.
        sViewsWithIds.put(R.id.ios_clock_container1, 1);
        sViewsWithIds.put(R.id.clock_dial1, 2);
        sViewsWithIds.put(R.id.clock_hour1, 3);
        sViewsWithIds.put(R.id.clock_minute1, 4);
        sViewsWithIds.put(R.id.clock_second1, 5);
        sViewsWithIds.put(R.id.ios_clock_offset_tv1, 6);
        sViewsWithIds.put(R.id.ios_clock_container2, 7);
        sViewsWithIds.put(R.id.clock_dial2, 8);
        sViewsWithIds.put(R.id.clock_hour2, 9);
        sViewsWithIds.put(R.id.clock_minute2, 10);
        sViewsWithIds.put(R.id.clock_second2, 11);
        sViewsWithIds.put(R.id.ios_clock_offset_tv2, 12);
        sViewsWithIds.put(R.id.ios_clock_container3, 13);
        sViewsWithIds.put(R.id.clock_dial3, 14);
        sViewsWithIds.put(R.id.clock_hour3, 15);
        sViewsWithIds.put(R.id.clock_minute3, 16);
        sViewsWithIds.put(R.id.clock_second3, 17);
        sViewsWithIds.put(R.id.ios_clock_offset_tv3, 18);
        sViewsWithIds.put(R.id.ios_clock_container4, 19);
        sViewsWithIds.put(R.id.clock_dial4, 20);
        sViewsWithIds.put(R.id.clock_hour4, 21);
        sViewsWithIds.put(R.id.clock_minute4, 22);
        sViewsWithIds.put(R.id.clock_second4, 23);
        sViewsWithIds.put(R.id.ios_clock_offset_tv4, 24);
    }

    public ClockWidgetIos4x2BindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The size is 25: the root slot plus four clocks of six views. It must stay one above the
        // highest slot, 24, so the fourth offset label fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    private ClockWidgetIos4x2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here follows the superclass parameter order, not the slot numbers.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[0]
            );
        // iosClockParent is bindings[0], the root, so this clears the root's plain tag once
        // mapping is done; setRootTag then attaches the binding to the root.
        this.iosClockParent.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single bit this binding uses; any
                // nonzero value counts as pending.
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
        // Accepts any variable id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base count is 0), so no field change ever
        // triggers a rebind.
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
