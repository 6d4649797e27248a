/*
 * Abstract holder that extends ViewDataBinding directly and keeps apply and back images, a
 * ViewPager and a ThemeTab strip in public final fields. PlayWallpaperActivityBinding fills these
 * from mapped slots.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.ThemeTab;

public abstract class ThemePagerBinding extends ViewDataBinding {
    public final ImageView apply;
    public final ImageView back;
    public final ThemeTab tabs;
    public final ViewPager viewPager;

    public ThemePagerBinding(final View root, final ImageView apply, final ImageView back, final ViewPager viewpager, final ThemeTab themetab, final Object obj) {
        // Passes 0 local fields, so ViewDataBinding watches no observables.
        super(obj, root, 0);
        this.apply = apply;
        this.back = back;
        this.viewPager = viewpager;
        this.tabs = themetab;
    }
}
