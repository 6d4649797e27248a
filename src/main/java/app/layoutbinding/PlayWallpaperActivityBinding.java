/*
 * Binds a pager screen. The public constructor has mapBindings collect views into a six-slot array
 * keyed by idMap, and the private one casts each slot to its view type and hands them to
 * ThemePagerBinding. It then attaches this binding to the root and calls invalidateAll, so a new
 * instance starts with a pending rebind. No data is bound; executeBindings only clears the dirty
 * flag.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.ThemeTab;
import com.veldedor.launcher.R;

public final class PlayWallpaperActivityBinding extends ThemePagerBinding {

    public final FrameLayout rootLayout2;
    public static final SparseIntArray idMap;
    /**
     * Set to -1 before the constructor body runs, then overwritten with 1 by the invalidateAll
     * call at the end of construction.
     */
    public long dirtyFlags = -1L;

    static {
        idMap = new SparseIntArray();
        PlayWallpaperActivityBinding.idMap.put(R.id.theme_tab_strip, 1);
        PlayWallpaperActivityBinding.idMap.put(R.id.play_wallpaper_back, 2);
        PlayWallpaperActivityBinding.idMap.put(R.id.play_wallpaper_icon, 3);
        PlayWallpaperActivityBinding.idMap.put(R.id.theme_view_pager, 4);
        PlayWallpaperActivityBinding.idMap.put(R.id.play_wallpaper_apply, 5);
    }

    public PlayWallpaperActivityBinding(final View root, final DataBindingComponent bindingComponent) {
        // Six slots: index 0 for the FrameLayout kept as rootLayout2, and 1 to 5 for the idMap
        // entries.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 6, null, PlayWallpaperActivityBinding.idMap));
    }

    private PlayWallpaperActivityBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
        // Arguments follow ThemePagerBinding's order, not slot order: slot 5 (the apply id)
        // becomes apply, and slot 2 (the back id) becomes back.
        super(root, (ImageView) bindings[5], (ImageView) bindings[2], (ViewPager) bindings[4], (ThemeTab) bindings[1], bindingComponent);
        // not stored; the cast only checks the view type
        final ImageView imageView = (ImageView)bindings[3];
        this.rootLayout2 = (FrameLayout) bindings[0];
        this.rootLayout2.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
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
