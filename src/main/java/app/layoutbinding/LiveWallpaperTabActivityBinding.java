/*
 * Binding over a back button, a tab strip and a ViewPager that binds no data. Its only state is a
 * dirty-flag word guarded by the instance lock. invalidateAll marks it dirty and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether anything is still
 * pending between the two.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.ThemeTab;
import com.veldedor.launcher.R;

public final class LiveWallpaperTabActivityBinding extends ThemeTabPagerBinding {
    /**
     * Maps each layout view id to its slot number, 1 to 3.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        LiveWallpaperTabActivityBinding.idMap.put(R.id.live_wallpaper_tab_strip, 1);
        LiveWallpaperTabActivityBinding.idMap.put(R.id.live_wallpaper_tab_button, 2);
        LiveWallpaperTabActivityBinding.idMap.put(R.id.live_wallpaper_tab_pager, 3);
    }

    public LiveWallpaperTabActivityBinding(final Object bindingComponent, final View root, final ImageView back, final ThemeTab tabs, final ViewPager viewPager) {
        super(bindingComponent, root, back, tabs, viewPager);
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
            // Any non-zero value means pending, so hasPendingBindings stays true from here until
            // executeBindings resets the flag to 0.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = false;
        // Only id 2 is accepted and other ids return false. A non-null value that is not a
        // LiveWallpaperActivity throws ClassCastException.
        if (2 == variableId) {
            // the activity is type-checked but not stored
            final LiveWallpaperActivity activity = (LiveWallpaperActivity) variable;
            variableSet = true;
        }
        return variableSet;
    }
}
