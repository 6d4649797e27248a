/*
 * Abstract holder for a back image, a ThemeTab strip and a ViewPager, each set once in the
 * constructor. LiveWallpaperTabActivityBinding extends it and adds the dirty-flag handling.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;

import app.binding.BaseBinding;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.ThemeTab;

public abstract class ThemeTabPagerBinding extends BaseBinding {
    public final ImageView back;
    public final ThemeTab tabs;
    public final ViewPager viewPager;

    public ThemeTabPagerBinding(final Object bindingComponent, final View root, final ImageView back, final ThemeTab tabs, final ViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.back = back;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
