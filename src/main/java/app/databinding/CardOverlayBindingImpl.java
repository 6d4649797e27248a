/*
 * Concrete binding with no variables or expressions, whose only state is mDirtyFlags.
 * invalidateAll sets the flag and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without writing to any view, each under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.veldedor.launcher.R;

public final class CardOverlayBindingImpl extends CardOverlayBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Thirteen ids map to indices 2 through 14. SparseIntArray.put replaces an existing key,
        // so a repeated id would keep only its last index.
        sViewsWithIds.put(R.id.search_hot_words, 2);
        sViewsWithIds.put(R.id.search_top_sites, 3);
        sViewsWithIds.put(R.id.search_scroll, 4);
        sViewsWithIds.put(R.id.search_container, 5);
        sViewsWithIds.put(R.id.search_box, 6);
        sViewsWithIds.put(R.id.search_engine_icon, 7);
        sViewsWithIds.put(R.id.search_input, 8);
        sViewsWithIds.put(R.id.search_bottom, 9);
        sViewsWithIds.put(R.id.search_voice, 10);
        sViewsWithIds.put(R.id.search_clear, 11);
        sViewsWithIds.put(R.id.search_button, 12);
        sViewsWithIds.put(R.id.picmotion_root, 13);
        sViewsWithIds.put(R.id.search_shadow, 14);
    }

    public CardOverlayBindingImpl(Object _bindingComponent, View _root, View header, View divider, FrameLayout content,
            RelativeLayout overlay, FrameLayout footer, View spacer, View shadow) {
        super(_bindingComponent, _root, header, divider, content, overlay, footer, spacer, shadow);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 before requestRebind makes hasPendingBindings return true until
                // executeBindings runs. The lock is released before the request is made.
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
        // No fields are observed, so every change notification is ignored and returns false.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind here, since no view values are computed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
