/*
 * Binding over a single RecyclerView with no data to bind. It keeps only a dirty flag, which
 * invalidateAll sets to 1 along with a rebind request and executeBindings clears, both under the
 * instance lock. The RecyclerView is passed in ready-made through the constructor.
 */
package app.layoutbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperCategoryViewBinding extends RecyclerBinding {
    public long dirtyFlags;

    public WallpaperCategoryViewBinding(final Object bindingComponent, final View root, final RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
