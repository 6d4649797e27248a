/*
 * Keeps a TabLayout's selection in step with ViewPager2 pages. The tab layout is held only weakly.
 * The last two scroll states are tracked. After a drag (1) turns into settling (2), the tab is
 * selected in onPageScrolled once the page lands at offset 0; otherwise onPageSelected selects it
 * directly.
 */
package app.theme.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.android.wallpaper.widget.SeparatedTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabSyncPageCallback extends ViewPager2.OnPageChangeCallback {
    public final WeakReference<TabLayout> tabLayoutRef;
    public int previousState = 0;
    public int currentState = 0;

    public TabSyncPageCallback(SeparatedTabLayout separatedTabLayout) {
        this.tabLayoutRef = new WeakReference<>(separatedTabLayout);
    }

    public final void selectTab(int i) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        // Acts only if the layout still exists, the tab differs from the current selection and the
        // index is below the tab count.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(i), true);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i) {
        this.previousState = this.currentState;
        this.currentState = i;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int i, float f, int i2) {
        // A drag and release gives previousState 1 and currentState 2; the tab then changes when
        // offset f reaches exactly 0.
        if (f != 0.0f || this.previousState != 1 || this.currentState != 2) {
            return;
        }
        selectTab(i);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        // During a drag followed by settling, selection is left to onPageScrolled.
        if (this.previousState == 1 && this.currentState == 2) {
            return;
        }
        selectTab(i);
    }
}
