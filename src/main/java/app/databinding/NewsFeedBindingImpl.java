/*
 * Concrete binding whose only state is mDirtyFlags. invalidateAll raises the flag and schedules a
 * rebind, executeBindings lowers it without touching any view, and hasPendingBindings reports
 * which of the two ran last.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.example.search.view.TaboolaNewsView;
import com.taboola.android.TBLClassicUnit;

public final class NewsFeedBindingImpl extends NewsFeedBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Five literal ids map to indices 1 to 5, one index per id. Each key must match a
        // generated view id for the lookup to find its view.
        sViewsWithIds.put(2131364200, 1);
        sViewsWithIds.put(2131364201, 2);
        sViewsWithIds.put(2131363571, 3);
        sViewsWithIds.put(2131363120, 4);
        sViewsWithIds.put(2131362654, 5);
    }

    public NewsFeedBindingImpl(Object _bindingComponent, View _root, RelativeLayout container, TaboolaNewsView newsView,
            ProgressBar progress, NestedScrollView scrollView, TBLClassicUnit classicUnit) {
        super(_bindingComponent, _root, container, newsView, progress, scrollView, classicUnit);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set first, then requestRebind is called outside the lock, so the
                // lock is never held during scheduling.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero flag, for example 0x1 between invalidateAll and
            // executeBindings.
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
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag completes the rebind; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
