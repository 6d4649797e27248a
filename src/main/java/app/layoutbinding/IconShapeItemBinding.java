/*
 * Concrete binding over RadioOnlyBinding with no id map and no variables. Its dirty flag is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, each time under this
 * object's lock.
 */
package app.layoutbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class IconShapeItemBinding extends RadioOnlyBinding  {

    public IconShapeItemBinding(Object _bindingComponent, View _root, AppCompatRadioButton radio) {
        super(_bindingComponent, _root, radio);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set before requestRebind, so the pending state is visible
                // immediately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // There are no observable fields, so every change report returns false.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flag and leaves the radio button untouched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
