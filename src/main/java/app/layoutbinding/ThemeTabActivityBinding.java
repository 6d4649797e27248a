/*
 * Binding over a background image, a back button, a ViewPager and a ThemeTab strip that binds no
 * data. invalidateAll sets the dirty flag to 1 and requests a rebind, executeBindings resets it to
 * 0, and hasPendingBindings reports whether it is non-zero. All three take the instance lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.ThemeTab;
import com.veldedor.launcher.R;

public final class ThemeTabActivityBinding extends ThemeTabPagerBaseBinding {
    /**
     * Maps the strip, background, back and pager ids to slots 1 to 4.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        ThemeTabActivityBinding.idMap.put(R.id.theme_tab_strip, 1);
        ThemeTabActivityBinding.idMap.put(R.id.theme_tab_background, 2);
        ThemeTabActivityBinding.idMap.put(R.id.theme_tab_back, 3);
        ThemeTabActivityBinding.idMap.put(R.id.theme_view_pager, 4);
    }

    public ThemeTabActivityBinding(final View root, final ImageView background, final ImageView back, final ViewPager viewPager, final ThemeTab tabs, final Object bindingComponent) {
        // Parameter order matches ThemeTabPagerBaseBinding, with the view root first and the
        // binding component last.
        super(root, background, back, viewPager, tabs, bindingComponent);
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
