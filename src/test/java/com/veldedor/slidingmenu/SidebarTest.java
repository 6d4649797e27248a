package com.veldedor.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.slidingmenu.custom.SidebarTaboolaNews;
import com.veldedor.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SidebarTest {

    /** A finger put down at fromX and dragged sideways to toX, in the menu's coordinates. */
    private static void swipe(SlidingMenu menu, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = menu.getHeight() / 2f;
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeFromTheEdgeOpensTheSlidingMenuAndSwipingBackClosesIt() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SlidingMenu menu = launcher.getSlidingMenu();
        assertFalse(menu.isMenuShowing());

        swipe(menu, 4, 300);
        assertTrue(menu.isMenuShowing());

        swipe(menu, 600, 200);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void aSwipeThatStartsAwayFromTheEdgeLeavesTheMenuClosed() {
        Launcher launcher = HomeHost.start().get();
        SlidingMenu menu = launcher.getSlidingMenu();
        swipe(menu, 300, 650);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void newsCardSaysSoWhenNoNewsComes() {
        Launcher launcher = HomeHost.start().get();
        SidebarTaboolaNews news = new SidebarTaboolaNews(launcher, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, news.placeholderView.getVisibility());
        assertEquals(View.GONE, news.loadingProgress.getVisibility());
        assertEquals(-1L, news.lastRefreshTime);
    }
}
