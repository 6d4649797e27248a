/*
 * Adds a dirty flag to CheckBoxBinding, which holds the single AppCompatCheckBox passed to the
 * constructor; there is no id table. invalidateAll sets the flag to 1 and requests a rebind after
 * it leaves the lock, executeBindings clears the flag to 0, and hasPendingBindings reports whether
 * it is non-zero.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class IconShapeEditItemBinding extends CheckBoxBinding {
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public IconShapeEditItemBinding(Object _bindingComponent, View _root, AppCompatCheckBox checkBox) {
        super(_bindingComponent, _root, checkBox);
    }

    /**
     * Answers true for any variable id, since only the default branch exists.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
