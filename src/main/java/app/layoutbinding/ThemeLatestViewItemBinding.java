package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortadex.views.RoundImageView;
import com.veldedor.launcher.R;

/**
 * Concrete binding with no variables; its six views come through the parent constructor, so
 * binding only resets the dirty flag.
 */
public final class ThemeLatestViewItemBinding extends RoundImageBindingBase {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Seven view ids mapped to slots 1 to 7.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.store_item_preview, 1);
        sViewsWithIds.put(R.id.item_badge, 2);
        sViewsWithIds.put(R.id.store_item_info, 3);
        sViewsWithIds.put(R.id.theme_name, 4);
        sViewsWithIds.put(R.id.theme_like, 5);
        sViewsWithIds.put(R.id.theme_like_icon, 6);
        sViewsWithIds.put(R.id.theme_like_text, 7);
    }

    public ThemeLatestViewItemBinding(Object bindingComponent, View root, RoundImageView roundImageView, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, TextView textView, TextView textView2) {
        super(bindingComponent, root, roundImageView, imageView, linearLayout, imageView2, textView, textView2);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // There is nothing to apply, so the pass only clears the flags.
                mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // The single flag bit marks a pending pass until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, though none is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
