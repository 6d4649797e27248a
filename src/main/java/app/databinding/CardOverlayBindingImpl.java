package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class CardOverlayBindingImpl extends CardOverlayBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Indices start at 2 and run to 14 with index 1 unused; 13 ids map to 13 distinct indices.
        sViewsWithIds.put(2131363817, 2);
        sViewsWithIds.put(2131363852, 3);
        sViewsWithIds.put(2131362844, 4);
        sViewsWithIds.put(2131362157, 5);
        sViewsWithIds.put(2131363831, 6);
        sViewsWithIds.put(2131364406, 7);
        sViewsWithIds.put(2131364402, 8);
        sViewsWithIds.put(2131362821, 9);
        sViewsWithIds.put(2131364404, 10);
        sViewsWithIds.put(2131364403, 11);
        sViewsWithIds.put(2131364405, 12);
        sViewsWithIds.put(2131362098, 13);
        sViewsWithIds.put(2131363813, 14);
    }

    public CardOverlayBindingImpl(Object _bindingComponent, View _root, View header, View divider, FrameLayout content,
            RelativeLayout overlay, FrameLayout footer, View spacer, View shadow) {
        super(_bindingComponent, _root, header, divider, content, overlay, footer, spacer, shadow);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is written under the lock, then requestRebind runs outside it so
                // scheduling never holds the monitor.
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
            // Returns true for any id, although no variable is stored.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever needs a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
