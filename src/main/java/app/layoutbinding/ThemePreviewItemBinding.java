/*
 * Binding for a preview item with a container, an icon and a label that binds no data. Its only
 * state is a dirty flag, which invalidateAll sets to 1 while also requesting a rebind, and
 * executeBindings clears; each of these runs under the instance lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.veldedor.launcher.R;

public final class ThemePreviewItemBinding extends ItemHeaderBinding
{
    /**
     * The icon and label ids map to slots 1 and 2.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;
    
    static {
        (idMap = new SparseIntArray()).put(R.id.theme_preview_item_icon, 1);
        ThemePreviewItemBinding.idMap.put(R.id.theme_preview_item_label, 2);
    }
    
    public ThemePreviewItemBinding(final Object bindingComponent, final View view, final LinearLayout containers, final ImageView icons, final TextView labels) {
        super(bindingComponent, view, containers, icons, labels);
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Every id is accepted and nothing is stored, so callers always get true.
        return true;
    }
}
