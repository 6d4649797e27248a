/*
 * Abstract holder that keeps a background image, a back image, a ViewPager and a ThemeTab strip in
 * public final fields. Unlike ThemeTabPagerBinding, its constructor takes the root first and the
 * binding component last.
 */
package app.layoutbinding;

import app.binding.BaseBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.store.ThemeTab;

public abstract class ThemeTabPagerBaseBinding extends BaseBinding {
    public final ImageView background;
    public final ImageView back;
    public final ViewPager viewPager;
    public final ThemeTab tabs;

    public ThemeTabPagerBaseBinding(final View root, final ImageView background, final ImageView back, final ViewPager viewpager, final ThemeTab themetab, final Object obj) {
        super(obj, root, 0);
        this.background = background;
        this.back = back;
        this.viewPager = viewpager;
        this.tabs = themetab;
    }
}
