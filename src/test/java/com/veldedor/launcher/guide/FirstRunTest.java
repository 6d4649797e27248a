package com.veldedor.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.teaching.guide.TeachingViewTask;

import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstRunTest {

    /** A tap on the accept button, then the ripple drawn to its end (the ripple's finish is the accept). */
    private static void acceptTerms(View accept) {
        touchAccept(accept, 10, 10);
    }

    /** A finger put down on the accept button at (10, 10) and lifted at (upX, upY), then any ripple drawn to its end. */
    private static void touchAccept(View accept, float upX, float upY) {
        long now = SystemClock.uptimeMillis();
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, upX, upY, 0));
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, upX, upY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        accept.draw(new Canvas(Bitmap.createBitmap(Math.max(1, accept.getWidth()), Math.max(1, accept.getHeight()),
                Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsTheTermsThenTheStarterThemesAndASecondStartSkipsThem() throws Exception {
        HomeHost.installApps("Alpha");
        org.robolectric.android.controller.ActivityController<Launcher> desktop = HomeHost.start();
        Launcher launcher = desktop.get();
        Bitmap plainIcon = alphaIcon(launcher);
        View accept = launcher.findViewById(R.id.terms_accept);
        assertNotNull("the terms lie over the desktop on the first start", accept);
        View terms = (View) accept.getParent();
        assertEquals(View.VISIBLE, terms.getVisibility());
        // the desktop under the page takes no touches: a tap where Alpha lies starts nothing
        View alpha = ((com.veldedor.launcher.CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
        int[] at = new int[2];
        alpha.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + alpha.getWidth() / 2f, at[1] + alpha.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        acceptTerms(accept);
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
        assertTrue(launcher.termsHandled);
        assertFalse(SettingData.getIsFirstRunWelcome(launcher));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), next.getComponent().getClassName());
        desktop.pause().stop();

        // The starter theme step: Royal Blue, then Start.
        QuickSettingActivity quick = Robolectric.buildActivity(QuickSettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup themes = (ViewGroup) ((ViewGroup) quick.findViewById(R.id.fragment_container)).getChildAt(0);
        // the first, Cherry, is chosen at the start
        assertTrue(((android.widget.RadioButton) themes.getChildAt(0)).isChecked());
        int royalBlue = 0;
        while (!"Royal Blue".contentEquals(((TextView) themes.getChildAt(royalBlue)).getText())) {
            royalBlue++;
        }
        themes.getChildAt(royalBlue).performClick();
        quick.findViewById(R.id.start_button).performClick();
        // The apply task runs on the settings worker, then opens the desktop on the main thread.
        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(quick).getNextStartedActivity();
        }
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        assertEquals("com.veldedor.launcher.wallpaper_adapter", SettingData.getThemePackageName(quick));
        // the chosen theme's own wallpaper is set, in the blue that QuickSettingActivity gives its colours
        Bitmap wallpaper = shadowOf(android.app.WallpaperManager.getInstance(quick))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xFF405EBC, wallpaper.getPixel(0, 0));
        assertTrue(quick.isFinishing());
        // the desktop under it comes back built again in the theme
        desktop.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plainIcon.sameAs(alphaIcon(desktop.get())));

        Launcher second = HomeHost.start().get();
        assertNull("a second start goes straight to the desktop", second.findViewById(R.id.terms_accept));
        // the desktop shows the chosen theme: its icons are drawn again in the theme's style
        assertFalse(plainIcon.sameAs(alphaIcon(second)));
    }

    /** A finger slid off the accept button before it lifts accepts nothing: the terms stay. */
    @Test
    public void aFingerSlidOffTheAcceptButtonLeavesTheTermsUp() {
        Launcher launcher = HomeHost.start().get();
        View accept = launcher.findViewById(R.id.terms_accept);
        touchAccept(accept, 10, accept.getHeight() + 300);
        assertEquals(View.VISIBLE, ((View) accept.getParent()).getVisibility());
        assertFalse(launcher.termsHandled);
    }

    @Test
    public void disagreeingToTheTermsClosesTheLauncherAndKeepsThemForTheNextStart() {
        Launcher launcher = HomeHost.start().get();
        launcher.findViewById(R.id.terms_decline).performClick();
        assertTrue(launcher.isFinishing());
        assertTrue(SettingData.getIsFirstRunWelcome(launcher));
    }

    /** A turn on the starter themes keeps them up with the pick (the screen closes when it stops: the user left it). */
    @Test
    public void aTurnKeepsTheStarterThemesAndTheirPick() {
        org.robolectric.android.controller.ActivityController<QuickSettingActivity> controller =
                Robolectric.buildActivity(QuickSettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        QuickSettingActivity quick = controller.get();
        ((ViewGroup) ((ViewGroup) quick.findViewById(R.id.fragment_container)).getChildAt(0)).getChildAt(3).performClick();
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quick.isFinishing());
        ViewGroup themes = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.fragment_container)).getChildAt(0);
        assertTrue(((android.widget.RadioButton) themes.getChildAt(3)).isChecked());
    }

    /** A finger put down at (fromX, y) in the window and moved to toX, or a tap when they are the same. */
    private static void swipe(View window, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSidebarUnderTheTermsPageTakesNoSwipeOrTap() {
        Launcher launcher = HomeHost.start().get();
        com.veldedor.slidingmenu.lib.SlidingMenu menu = launcher.getSlidingMenu();
        View window = launcher.getWindow().getDecorView();
        // the swipe in from the sidebar's edge, as on the desktop
        int w = menu.getWidth();
        boolean right = menu.viewBehind.mode == com.veldedor.slidingmenu.lib.SlidingMenu.RIGHT;
        swipe(window, right ? w - 4 : 4, right ? w / 3f : w * 2 / 3f, menu.getHeight() / 2f);
        assertFalse(menu.isMenuShowing());
        // nor does a tap on the page where the sidebar's edit button lies open its editor
        View edit = menu.viewBehind.findViewById(R.id.close);
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        float x = at[0] + edit.getWidth() / 2f;
        swipe(window, x, x, at[1] + edit.getHeight() / 2f);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** The teaching hint's step shows its tip with the skip button; skip ends the tutorial and takes the hint off. */
    @Test
    public void theTeachingHintClosesOnItsSkipButton() {
        Launcher launcher = HomeHost.start().get();
        Launcher.isShowTeachingView = true;
        TeachingView hint = new TeachingView(launcher);
        launcher.getDragLayer().addView(hint);
        new TeachingViewTask(hint, 1).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.VISIBLE, hint.skipView.getVisibility());

        hint.skipView.performClick();
        assertNull(hint.getParent());
        assertFalse(Launcher.isShowTeachingView);
    }

    private static Bitmap alphaIcon(Launcher launcher) {
        com.veldedor.launcher.BubbleTextView alpha = (com.veldedor.launcher.BubbleTextView)
                ((com.veldedor.launcher.CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
        return ((com.veldedor.launcher.FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
    }
}
