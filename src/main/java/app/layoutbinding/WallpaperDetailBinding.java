/*
 * Abstract binding base keeping final references to seven views of one layout, including two
 * ViewPager2 pagers and a custom RecyclerView, each set once in the constructor, with zero
 * observable fields.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.welrovan.theme.store.view.CustomRecyclerView;
import com.welrovan.theme.store.view.ThemeAppBarLayout;

public abstract class WallpaperDetailBinding extends ViewDataBinding {
    public final ThemeAppBarLayout appBar;
    public final FrameLayout container;
    public final ViewPager2 pager;
    public final View divider;
    public final View placeholder;
    public final CustomRecyclerView recyclerView;
    public final ViewPager2 filterPager;

    /**
     * pager and filterPager share the type ViewPager2, and divider and placeholder are both View,
     * so a caller can swap either pair without a compile error.
     */
    public WallpaperDetailBinding(Object _bindingComponent, View _root, ThemeAppBarLayout appBar, FrameLayout container, ViewPager2 pager, View divider, View placeholder, CustomRecyclerView recyclerView, ViewPager2 filterPager) {
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.container = container;
        this.pager = pager;
        this.divider = divider;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
        this.filterPager = filterPager;
    }

}
