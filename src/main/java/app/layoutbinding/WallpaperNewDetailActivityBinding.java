/*
 * Concrete binding over WallpaperDetailBinding with a nine-entry id map and no variables.
 * invalidateAll raises its dirty flag and requests a rebind, executeBindings lowers the flag, and
 * hasPendingBindings reads it, all under this object's lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.welrovan.theme.store.view.CustomRecyclerView;
import com.welrovan.theme.store.view.ThemeAppBarLayout;

public final class WallpaperNewDetailActivityBinding extends WallpaperDetailBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // view resource ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Nine literal ids map to indices 2 through 10, one each; each key must equal a generated
        // view id to resolve.
        sViewsWithIds.put(2131362485, 2);
        sViewsWithIds.put(2131362809, 3);
        sViewsWithIds.put(2131362115, 4);
        sViewsWithIds.put(2131362483, 5);
        sViewsWithIds.put(2131364691, 6);
        sViewsWithIds.put(2131363575, 7);
        sViewsWithIds.put(2131361815, 8);
        sViewsWithIds.put(2131364345, 9);
        sViewsWithIds.put(2131362524, 10);
    }

    public WallpaperNewDetailActivityBinding(Object _bindingComponent, View _root, ThemeAppBarLayout appBar,
            FrameLayout container, ViewPager2 pager, View divider, View placeholder,
            CustomRecyclerView recyclerView, ViewPager2 filterPager) {
        super(_bindingComponent, _root, appBar, container, pager, divider, placeholder, recyclerView, filterPager);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Because the flag is set before requestRebind, a pending check right after this
                // call returns true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever the flag is nonzero.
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
        // No field is observed, so every notification is declined.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; the seven views are not updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
