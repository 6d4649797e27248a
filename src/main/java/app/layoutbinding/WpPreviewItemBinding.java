/*
 * Binds a wallpaper preview item whose root is given as an array of views. mapBindings fills five
 * slots, and the private constructor casts slots 1 to 4 into ProgressItemBinding. It then clears
 * the tags of the CardView and ConstraintLayout at slots 0 and 1, attaches this binding to the
 * roots and calls invalidateAll. Afterwards the dirty flag is 1 and a rebind has been requested.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.theme.store.progress.CircleProgressBar;
import com.welrovan.theme.store.view.SafeImageView;
import com.veldedor.launcher.R;

public final class WpPreviewItemBinding extends ProgressItemBinding
{
    /**
     * Only slots 2 to 4 are keyed by id here; slots 0 and 1 get no idMap entry.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;
    
    static {
        (idMap = new SparseIntArray()).put(R.id.wp_preview_image, 2);
        WpPreviewItemBinding.idMap.put(R.id.wp_preview_progress, 3);
        WpPreviewItemBinding.idMap.put(R.id.wp_preview_title, 4);
    }
    
    public WpPreviewItemBinding(final DataBindingComponent dataBindingComponent, final View[] views) {
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 5, null, WpPreviewItemBinding.idMap));
    }
    
    private WpPreviewItemBinding(final DataBindingComponent dataBindingComponent, final View[] views, final Object[] bindings) {
        // views[0] is the root passed up, so the array must be non-empty. Slot 1 becomes the root
        // ConstraintLayout field.
        super(dataBindingComponent, views[0], (SafeImageView)bindings[2], (CircleProgressBar)bindings[3], (ConstraintLayout)bindings[1], (TextView)bindings[4]);
        // Overwritten with 1 by invalidateAll at the end of this constructor.
        this.dirtyFlags = -1L;
        ((CardView)bindings[0]).setTag((Object)null);
        ((ConstraintLayout)bindings[1]).setTag((Object)null);
        this.setRootTag(views);
        this.invalidateAll();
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
        return true;
    }
}
