/*
 * Moves a ViewPager2 to the tab picked in a TabLayout. The pager is held through a WeakReference,
 * so this listener does not keep it alive.
 */
package app.theme.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class PagerTabSelectListener implements TabLayout.OnTabSelectedListener {
    public final WeakReference<ViewPager2> pagerRef;

    public PagerTabSelectListener(ViewPager2 viewPager2) {
        this.pagerRef = new WeakReference<>(viewPager2);
    }

    @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        ViewPager2 viewPager2 = this.pagerRef.get();
        // Returns when the pager has been garbage-collected or already shows this tab, so no
        // redundant setCurrentItem call is made.
        if (viewPager2 == null || viewPager2.getCurrentItem() == tab.getPosition()) {
            return;
        }
        viewPager2.setCurrentItem(tab.getPosition());
    }

    @Override // com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
