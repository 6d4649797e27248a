package com.veldedor.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.locker.UnlockPatternActivity;
import com.veldedor.launcher.Workspace;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoFingersUpTest {
    /** These tests work the desktop through the window: the first run's terms page is past (README "First run"). */
    @Before
    public void pastTheFirstRunTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void resetFlag() {
        Workspace.sTwoFingersUpDownOn = false;
    }

    /** The hidden apps screen's two-finger button, then OK in its dialog. */
    private static HideAppsShowActivity acceptTwoFingers() {
        HideAppsShowActivity hidden = Robolectric.buildActivity(HideAppsShowActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) hidden.mAppsView.getParent()).getChildAt(0)).getChildAt(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return hidden;
    }

    // Unpaid, the gesture stays off and the Prime screen opens instead.
    @Test
    public void unpaidUserIsSentToPrimeAndTheGestureStaysOff() {
        HideAppsShowActivity hidden = acceptTwoFingers();
        Intent prime = shadowOf(hidden).getNextStartedActivity();
        assertTrue(prime.getComponent().getClassName().endsWith("ABCPrimeFeaturesPrefActivity"));
        assertEquals("0", SettingData.getGuestureTwoFingersUp(hidden));
        assertFalse(Workspace.sTwoFingersUpDownOn);
    }

    // A purchase that the test itself reports as made lets the gesture be turned on.
    @Test
    public void primeUserTurnsTheGestureOnForTheHiddenApps() {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("is_purchased", true).commit();
        HideAppsShowActivity hidden = acceptTwoFingers();
        assertEquals("13", SettingData.getGuestureTwoFingersUp(hidden));
        assertTrue(Workspace.sTwoFingersUpDownOn);
        assertEquals(hidden.getString(R.string.hide_apps_two_fingers_on), ShadowToast.getTextOfLatestToast());
    }

    /** count fingers at y, 200 px apart from x 200 (WorkspaceTest.fingers). */
    private static MotionEvent fingers(int action, int count, float y) {
        float[] xy = new float[2 * count];
        for (int i = 0; i < count; i++) {
            xy[2 * i] = 200 + 200 * i;
            xy[2 * i + 1] = y;
        }
        return com.veldedor.launcher.WorkspaceTest.fingers(action, xy);
    }

    /** Two fingers down low on the home screen, then both 400 px (200 dp) up. */
    private static void swipeUpWithTwoFingers(Launcher launcher) {
        swipeWithTwoFingers(launcher, 1000, 600);
    }

    private static void swipeWithTwoFingers(Launcher launcher, float fromY, float toY) {
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, fromY));
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromY));
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, toY));
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, toY));
    }

    /** Two fingers down at fromY, then up by step px every ms milliseconds to toY, and lifted. */
    private static void slowSwipeUpWithTwoFingers(Launcher launcher, int fromY, int toY, int step, long ms) {
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, fromY));
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromY));
        for (int y = fromY - step; y >= toY; y -= step) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
            launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, y));
        }
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toY));
        launcher.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, toY));
    }

    // The swipe (the desktop's shove detector, Workspace$ShoveListener) opens the hidden apps once it is set to,
    // behind the pattern when they are locked (a pattern alone locks nothing); unset, or swiped down, it opens nothing.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void twoFingerSwipeUpOpensTheHiddenAppsOnceSet() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        swipeUpWithTwoFingers(launcher);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        SettingData.setGuestureAction(launcher, "pref_guesture_two_fingers_up", "13");
        SettingData.setCommonChangeUnlockPattern(launcher, "0,1,2,5");
        swipeUpWithTwoFingers(launcher);
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        swipeWithTwoFingers(launcher, 600, 1000);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        swipeUpWithTwoFingers(launcher);
        Intent unlock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(1101, unlock.getIntExtra("request_code", 0));
    }

    // A slow swipe (600 ms, past the long-press timeout) on the empty desktop still opens the hidden apps: the page's
    // long press (edit mode, in which no gesture runs) is let go once the second finger lands.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSlowTwoFingerSwipeIsNotALongPress() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        SettingData.setGuestureAction(launcher, "pref_guesture_two_fingers_up", "13");
        slowSwipeUpWithTwoFingers(launcher, 1000, 550, 150, 200);
        assertFalse(launcher.isEditMode());
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    // The same slow swipe begun on a widget (the switch card, cells (0, 1) to (1, 2)): the second finger lets go of the
    // widget's own long press too, so the widget isn't picked up and the swipe runs.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSlowTwoFingerSwipeBegunOnAWidgetIsNotALongPress() {
        Launcher launcher = com.veldedor.launcher.WidgetListTest.withTheSwitchCard();
        SettingData.setGuestureAction(launcher, "pref_guesture_two_fingers_up", "13");
        slowSwipeUpWithTwoFingers(launcher, 680, 280, 100, 150);
        assertFalse(launcher.isEditMode());
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
