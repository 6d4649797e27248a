/*
 * Builds a ClockWidgetIosBinding for a layout inflated into several root views. The four clock
 * ImageViews take slots 0–3 of the bindings array, dial first, then hour, minute and second.
 * mDirtyFlags records pending work between invalidateAll and executeBindings.
 */
package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ClockWidgetIosBindingImpl extends ClockWidgetIosBinding  {

    public ClockWidgetIosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Passes null for the id table, so the four slots are filled from the views' binding tags
        // alone. The count 4 matches slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ClockWidgetIosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the binding root, although every root in the array goes to setRootTag
        // below.
        super(bindingComponent, root[0]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags on each of the four views now that each view is held in its field.
        this.clockDial.setTag(null);
        this.clockHour.setTag(null);
        this.clockMinute.setTag(null);
        this.clockSecond.setTag(null);
        // The array form makes every root view, not only root[0], point back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0 under the lock and then asks for a rebind, which later reaches executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while the flag is nonzero, for example 0x1 just after construction or after
     * invalidateAll.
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
     * With nothing bound, a rebind only clears the flag to 0.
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
