/*
 * Concrete image item binding with no variables or expressions. A single dirty bit, guarded by the
 * object's monitor, is set by invalidateAll and cleared by executeBindings, and no view is ever
 * updated.
 */
package layout.binding;


import com.veldedor.launcher.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageItemBindingImpl extends ImageItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_Overlay, 1);
        sViewsWithIds.put(R.id.real_FG, 2);
    }

    public long mDirtyFlags;

    public ImageItemBindingImpl(Object obj, View view, ImageView imageView, ShapeableImageView shapedImage) {
        super(obj, view, imageView, shapedImage);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules a later executeBindings, so hasPendingBindings reports true
        // until that run clears the bit.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId, though the value is not stored.
        return true;
    }
}
