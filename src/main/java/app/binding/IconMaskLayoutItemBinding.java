/*
 * Wraps one ImageView through ImageBinding and adds a dirty flag, with no static id table.
 * invalidateAll sets the flag to 1 and requests a rebind, executeBindings sets it back to 0, and
 * hasPendingBindings returns whether it is non-zero, each step locking on the binding itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

public final class IconMaskLayoutItemBinding extends ImageBinding {
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public IconMaskLayoutItemBinding(Object _bindingComponent, View _root, ImageView imageView) {
        super(_bindingComponent, _root, imageView);
    }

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

    /**
     * Returns false for every field id; executeBindings reads no observable fields.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
