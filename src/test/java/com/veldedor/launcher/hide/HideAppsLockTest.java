/*
 * Checks the pattern lock screens in Robolectric by sending made-up touch events to
 * LockPatternView, then reading the stored settings and the activity started next. The helpers
 * work together: find takes the pattern view out of an activity's layout, draw turns cell numbers
 * 0 to 8 (row by row on a 3x3 grid) into touches on it, and next checks and builds the activity
 * that the previous screen started. The tests cover choosing and confirming a pattern, unlocking
 * the hidden apps, the lock-hidden-apps preference, a theme change between the two draws, a
 * cancelled touch, and landscape.
 */
package com.veldedor.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.R;
import com.veldedor.launcher.locker.ChooseLockPattern;
import com.veldedor.launcher.locker.LockPatternView;
import com.veldedor.launcher.locker.UnlockPatternActivity;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HideAppsLockTest {
    /** Draws the cells, in order, with one finger across the pattern grid. */
    private static void draw(LockPatternView view, int... cells) {
        // Every event gets one timestamp, and the touches go straight to the view, so they use the
        // view's own coordinates and not the window's.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Gives the centre of the cell's column. For cell 5, the column is 5 % 3 = 2, so x =
            // width * 5 / 6. The row is 5 / 3 = 1, so y = height * 3 / 6, the middle.
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift ends the gesture. Its coordinates are (0, 0), not the last cell's centre.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call uses up
        // one start. A start of any other class fails the test here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout exists before find looks through
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static LockPatternView find(Activity activity) {
        // Depends on the screen layout: the content frame's first child holds the message text at
        // index 0 and the pattern view at index 1.
        android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (LockPatternView) layout.getChildAt(1);
    }

    @Test
    public void setPatternThenOpenHiddenAppsBehindIt() {
        ComponentName[] apps = HomeHost.installApps("Diary");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Hides the one installed app, saved as a JSON entry for user 0.
        SettingData.setHideAppsJson(host, "[{\"cn\":\"" + apps[0].flattenToString() + "\",\"user\":0}]", false);

        ChooseLockPattern.startChooseLockActivity(host, 1100);
        ChooseLockPattern choose = next(host, ChooseLockPattern.class);
        // Three cells are under the minimum of 4, which the message names.
        draw(find(choose), 0, 1, 2);
        assertEquals(choose.getString(R.string.lockpattern_recording_incorrect_too_short, 4),
                ((TextView) ((android.view.ViewGroup) find(choose).getParent()).getChildAt(0)).getText().toString());
        // The first draw records 01258. The next one ends on 7 instead of 8, so it does not match
        // and the screen stays open.
        draw(find(choose), 0, 1, 2, 5, 8);
        draw(find(choose), 0, 1, 2, 5, 7);
        assertFalse(choose.isFinishing());
        // After the mismatch it takes two matching draws, record then confirm, before the screen
        // finishes.
        draw(find(choose), 0, 1, 2, 5, 8);
        draw(find(choose), 0, 1, 2, 5, 8);
        assertTrue(choose.isFinishing());
        // The cells are stored as digits run together, with no separators.
        assertEquals("01258", SettingData.getCommonChangeUnlockPattern(host));

        UnlockPatternActivity.startUnlockActivity(host, null, null, 1101);
        UnlockPatternActivity unlock = next(host, UnlockPatternActivity.class);
        // A draw that is only the first four cells of the saved pattern neither unlocks nor starts
        // anything.
        draw(find(unlock), 0, 1, 2, 5);
        assertFalse(unlock.isFinishing());
        assertNull(shadowOf(unlock).getNextStartedActivity());
        // the finger stays on the first dot for two moves: a dot counts once
        draw(find(unlock), 0, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        HideAppsShowActivity hidden = next(unlock, HideAppsShowActivity.class);
        // The hidden app's label is the first child of the first page.
        assertEquals("Diary", ((TextView) ((android.view.ViewGroup) hidden.mAppsView.getPageAt(0)).getChildAt(0)).getText().toString());

        // the lock button asks to change the pattern: the unlock screen opens for request 1102
        ((android.view.ViewGroup) ((android.view.ViewGroup) hidden.mAppsView.getParent()).getChildAt(0)).getChildAt(1).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog click posted, before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent change = shadowOf(hidden).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), change.getComponent().getClassName());
        // The request code is carried in the "request_code" extra.
        assertEquals(1102, change.getIntExtra("request_code", 0));
    }
    /**
     * "Lock hidden apps" with no pattern yet: the box stays off while the notice asks (Cancel leaves nothing locked),
     * the pattern it has the user set is the one the hidden apps ask for, and then the box locks them.
     */
    @Test
    public void lockHiddenAppsSetsThePatternTheyAskFor() {
        com.veldedor.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity security = Robolectric.setupActivity(
                com.veldedor.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity.class);
        android.preference.CheckBoxPreference box =
                (android.preference.CheckBoxPreference) security.findPreference("pref_common_lock_hidden_app");
        // Cancel in the notice must leave both the box and the stored setting off.
        com.veldedor.launcher.LauncherSettingTest.tap(security, "pref_common_lock_hidden_app");
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(box.isChecked());
        assertFalse(SettingData.getCommonLockHiddenApp(security));

        com.veldedor.launcher.LauncherSettingTest.tap(security, "pref_common_lock_hidden_app");
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChooseLockPattern choose = next(security, ChooseLockPattern.class);
        // Four cells meets the minimum; drawing them twice records and then confirms the pattern.
        draw(find(choose), 0, 1, 2, 5);
        draw(find(choose), 0, 1, 2, 5);
        assertEquals("0125", SettingData.getCommonChangeUnlockPattern(security));
        // Now that a pattern is stored, a third tap checks the box without asking again.
        com.veldedor.launcher.LauncherSettingTest.tap(security, "pref_common_lock_hidden_app");
        assertTrue(box.isChecked());
        assertTrue(SettingData.getCommonLockHiddenApp(security));
    }

    /** The pattern drawn once, then the phone's dark theme switched (the screen made again): drawn again, it is set. */
    @Test
    public void aPatternDrawnOnceIsConfirmedAfterTheDarkThemeSwitches() {
        com.veldedor.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity security = Robolectric.setupActivity(
                com.veldedor.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity.class);
        com.veldedor.launcher.LauncherSettingTest.tap(security, "pref_common_change_unlock_pattern");
        org.robolectric.android.controller.ActivityController<ChooseLockPattern> choose =
                Robolectric.buildActivity(ChooseLockPattern.class, shadowOf(security).getNextStartedActivity()).setup();
        draw(find(choose.get()), 0, 1, 2, 5, 8);
        // Switches to night mode; configurationChange then makes the screen again.
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        choose.configurationChange();
        choose.visible();
        // This one draw finishes the screen, so the draw made before the theme change was kept as
        // the first of the pair.
        draw(find(choose.get()), 0, 1, 2, 5, 8);
        assertTrue(choose.get().isFinishing());
        assertEquals("01258", SettingData.getCommonChangeUnlockPattern(security));
    }

    /** A pattern cut off mid-way (ACTION_CANCEL) is not left lit on the unlock screen for others to read. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPatternCutOffByCancelIsNotLeftOnTheScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UnlockPatternActivity.startUnlockActivity(host, null, null, 1101);
        LockPatternView view = find(next(host, UnlockPatternActivity.class));
        long t = SystemClock.uptimeMillis();
        // The centre of cell 0.
        float x = view.getWidth() / 6f;
        float y = view.getHeight() / 6f;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A cancel instead of an up, with the dot at cell 0 already lit.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // a crossed dot is drawn half again as wide: past the plain dot's edge nothing is drawn
        float radius = Math.min(view.getWidth(), view.getHeight()) / 24f;
        // Zero means fully transparent, so no crossed dot is left drawn.
        assertEquals(0, shown.getPixel((int) (x + radius * 1.25f), (int) y));
    }

    /** Turned (landscape), the unlock screen keeps its whole grid on screen: a pattern along the last row, drawn through the window, unlocks. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void inLandscapeAPatternAlongTheLastRowUnlocks() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same cells that the loop below draws.
        SettingData.setCommonChangeUnlockPattern(host, "6785");
        UnlockPatternActivity.startUnlockActivity(host, null, null, 1101);
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        LockPatternView view = find(unlock);
        int[] at = new int[2];
        // The touches go through the decor view, so the grid's place in the window is added to
        // each point.
        view.getLocationInWindow(at);
        int[] cells = {6, 7, 8, 5};
        long t = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times. The last pass repeats cell 5 for the up event: i =
        // 4 takes cells[3] = 5 and sends ACTION_UP.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            float x = at[0] + view.getWidth() * (cell % 3 * 2 + 1) / 6f;
            float y = at[1] + view.getHeight() * (cell / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Sending through the window tests hit testing too, so every row of the grid has to be
            // on screen to get the touches.
            unlock.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        assertTrue(unlock.isFinishing());
        // Unlocking opens the hidden apps screen.
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }
}
