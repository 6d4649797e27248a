package com.veldedor.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.LauncherSettingTest;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ABCGestureAndButtonsPrefActivityTest {
    /** These tests work the desktop through the window: the first run's terms page is past (README "First run"). */
    @Before
    public void pastTheFirstRunTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void aGestureTakesThePickedAction() {
        ABCGestureAndButtonsPrefActivity gestures = Robolectric.setupActivity(ABCGestureAndButtonsPrefActivity.class);
        assertEquals("None", gestures.findPreference("pref_guesture_swipe_down").getSummary().toString());
        LauncherSettingTest.tap(gestures, "pref_guesture_swipe_down");
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 11, 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11", SettingData.getGuestureSwipeDown(gestures));
        assertEquals("Search", gestures.findPreference("pref_guesture_swipe_down").getSummary().toString());
    }

    /** Locked, a Prime gesture's tap opens the Prime screen; once Prime, the same screen's tap picks an action. */
    @Test
    public void primeGesturesStayLockedWithoutPrime() {
        ABCGestureAndButtonsPrefActivity gestures = Robolectric.setupActivity(ABCGestureAndButtonsPrefActivity.class);
        LauncherSettingTest.tap(gestures, "pref_guesture_pinch_in");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(com.veldedor.launcher.ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(gestures).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", SettingData.getGuesturePinchIn(gestures));

        // bought on the Prime screen, back on this screen the gesture takes an action like any other
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_purchased", true).commit();
        LauncherSettingTest.tap(gestures, "pref_guesture_pinch_in");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", SettingData.getGuesturePinchIn(gestures));
        assertEquals("App drawer", Robolectric.setupActivity(ABCGestureAndButtonsPrefActivity.class)
                .findPreference("pref_guesture_pinch_in").getSummary().toString());
    }

    /** Notes that the launcher expands the notifications (the status bar service's calls are hidden). */
    @Implements(android.app.StatusBarManager.class)
    public static class StatusBarShadow {
        static boolean expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded = true;
        }
    }

    private static void pick(ABCGestureAndButtonsPrefActivity gestures, String key, int action) {
        LauncherSettingTest.tap(gestures, key);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, action, action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger on the desktop: down, moves and up at these heights and times (ms from now). */
    private static void touch(Launcher launcher, float x, float[] ys, long[] times) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            launcher.dispatchTouchEvent(MotionEvent.obtain(now + times[0], now + times[i], action, x, ys[i], 0));
        }
    }

    private static void swipe(Launcher launcher, float fromY, float toY) {
        touch(launcher, 360, new float[] {fromY, (fromY + toY) / 2, toY}, new long[] {0, 20, 40});
    }

    /** Two taps on an empty cell, low on the right of the first page. */
    private static void doubleTap(Launcher launcher) {
        touch(launcher, 600, new float[] {700, 700}, new long[] {0, 10});
        touch(launcher, 600, new float[] {700, 700}, new long[] {100, 110});
    }

    // The screen binds the one-finger swipes; on the desktop a swipe down then opens the notifications and a swipe up the drawer.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StatusBarShadow.class)
    public void aBoundGestureDoesItsActionOnTheDesktop() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        ABCGestureAndButtonsPrefActivity gestures = Robolectric.setupActivity(ABCGestureAndButtonsPrefActivity.class);
        pick(gestures, "pref_guesture_swipe_down", 1);
        pick(gestures, "pref_guesture_swipe_up", 4);

        StatusBarShadow.expanded = false;
        // a sideways fling, though it slants down, is the pages' scroll: it opens no notifications
        long now = SystemClock.uptimeMillis();
        float[][] sideways = {{600, 500}, {350, 560}, {100, 620}};
        for (int i = 0; i < sideways.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == sideways.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, sideways[i][0], sideways[i][1], 0));
        }
        assertFalse(StatusBarShadow.expanded);
        swipe(launcher, 500, 900);
        assertTrue(StatusBarShadow.expanded);
        assertNull(launcher.mAppsCustomizeTabHost);
        swipe(launcher, 900, 500);
        assertTrue(launcher.mAppsCustomizeTabHost.isShown());
    }

    // A quick swipe up begun on an app's icon, that lifts still on the icon, opens the drawer: the app isn't started too.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSwipeBegunOnAnIconRunsItsActionAndStartsNoApp() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SettingData.setGuestureAction(launcher, "pref_guesture_swipe_up", "4");
        android.graphics.Rect icon = new android.graphics.Rect();
        ((com.veldedor.launcher.CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0).getGlobalVisibleRect(icon);
        touch(launcher, icon.centerX(), new float[] {icon.bottom - 20, icon.bottom - 60, icon.bottom - 100}, new long[] {0, 20, 40});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.mAppsCustomizeTabHost.isShown());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    // Unbound ("0") a gesture does nothing, and a bound one does nothing in edit mode.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGestureDoesNothingUnboundOrInEditMode() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        doubleTap(launcher);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        SettingData.setGuestureAction(launcher, "pref_guesture_desktop_double_tap", "7");
        launcher.enterEditMode();
        doubleTap(launcher);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        launcher.exitEditMode();
        doubleTap(launcher);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    // A slow swipe down (800 ms, past the long-press timeout) on an empty cell runs its action: the finger moving past
    // the touch slop lets go of the page's long press (edit mode, in which no gesture runs).
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSlowSwipeOnAnEmptyCellIsNotALongPress() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SettingData.setGuestureAction(launcher, "pref_guesture_swipe_down", "7");
        com.veldedor.launcher.LauncherTest.slowSwipe(launcher, 600, 500, 900, 800);
        assertFalse(launcher.isEditMode());
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two fingers 300 px apart on the first page, spread to 700 px in five moves, then the right one lifted before the left. */
    private static void pinchOut(Launcher launcher) {
        pinch(launcher, new float[] {300, 380, 460, 540, 620, 700, 700});
    }

    /**
     * Two fingers about x 360, put down at the first gap and moved through the others, the second lifted at the last,
     * then the first moved a little and lifted; answers how far at most the pages moved from where they were, before the fingers lift.
     */
    private static int pinch(Launcher launcher, float[] gaps) {
        long now = SystemClock.uptimeMillis() + 1000;
        int start = launcher.getWorkspace().getScrollX();
        int moved = 0;
        for (int i = 0; i < gaps.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == gaps.length - 1 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int f = 0; f < 2; f++) {
                props[f] = new MotionEvent.PointerProperties();
                props[f].id = f;
                coords[f] = new MotionEvent.PointerCoords();
                coords[f].x = 360 + (f == 0 ? -gaps[i] : gaps[i]) / 2;
                coords[f].y = 700;
            }
            if (i == 0) {
                launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            moved = Math.max(moved, Math.abs(launcher.getWorkspace().getScrollX() - start));
        }
        float left = 360 - gaps[gaps.length - 1] / 2;
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 75, MotionEvent.ACTION_MOVE, left, 702, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, left, 702, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return moved;
    }

    // Pinching in, the fingers come closer than the scale detector's least span and it ends before they lift: the pages
    // stay on the page shown all the same (README: while a gesture runs the pages don't scroll).
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPinchInMovesNoPage() {
        HomeHost.installNumberedApps(21);
        Launcher launcher = HomeHost.start().get();
        launcher.getWorkspace().setCurrentPage(1);
        assertEquals(0, pinch(launcher, new float[] {600, 500, 400, 300, 200, 100, 100}));
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
    }

    // A pinch out and a pinch in run their actions; one finger that taps twice and slides down (the scale detector's quick scale) is no pinch.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPinchRunsItsActionAndADoubleTapAndSlideIsNoPinch() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SettingData.setGuestureAction(launcher, "pref_guesture_pinch_out", "7");
        touch(launcher, 600, new float[] {700, 700}, new long[] {0, 10});
        touch(launcher, 600, new float[] {700, 750, 800, 850, 900, 950, 950}, new long[] {100, 130, 160, 190, 220, 250, 400});
        assertNull(shadowOf(launcher).getNextStartedActivity());
        pinchOut(launcher);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // a pinch in begins past the span slop and ends at the least span (340 px): it closes 200 px between, from 700 px apart
        SettingData.setGuestureAction(launcher, "pref_guesture_pinch_in", "7");
        pinch(launcher, new float[] {700, 620, 500, 350, 300, 300});
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    // The finger left after a pinch doesn't turn the page: a touch that a second finger joined swipes no page.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPinchLeavesThePageWhereItWas() {
        HomeHost.installNumberedApps(21);
        Launcher launcher = HomeHost.start().get();
        pinchOut(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, launcher.getWorkspace().getCurrentPage());
    }
}
