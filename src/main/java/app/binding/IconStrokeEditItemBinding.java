/*
 * Passes an icon, a second icon and a title view to ImageTextBinding and adds a dirty flag plus a
 * three-entry static table of numeric view ids at indexes 1 to 3. The flag is 1 after
 * invalidateAll, which then requests a rebind, and 0 after executeBindings; hasPendingBindings
 * tests it inside the same lock that guards those writes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconStrokeEditItemBinding extends ImageTextBinding {
    // view ids mapped to their binding index
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131364144, 1);
        sViewsWithIds.put(2131362186, 2);
        sViewsWithIds.put(2131364148, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * The views go to ImageTextBinding in the order icon, second icon, title, the same order in
     * which its public fields are assigned.
     */
    public IconStrokeEditItemBinding(Object _bindingComponent, View _root, ImageView iconView, ImageView secondIconView, TextView titleView) {
        super(_bindingComponent, _root, iconView, secondIconView, titleView);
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
