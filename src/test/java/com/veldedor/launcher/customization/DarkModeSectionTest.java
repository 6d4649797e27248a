/*
 * Robolectric tests of the customization picker's dark mode section. Each test opens the picker
 * through CustomizationPickerTest.open and finds the section in the section list.
 * openWithThePermission grants MODIFY_DAY_NIGHT_MODE first, since without it the section is
 * absent. Tests that check the requested night mode install NightModeShadow, which stores the last
 * requested value in a static field, and each of them resets that field to false before opening.
 * Clicks and touches are followed by idling the main looper so posted work runs before the
 * asserts.
 */
package com.veldedor.launcher.customization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The picker's dark mode section. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeSectionTest {

    /** Keeps the night mode the section asks the system for (Robolectric's UiModeManager keeps none). */
    @Implements(android.app.UiModeManager.class)
    public static class NightModeShadow extends org.robolectric.shadows.ShadowUIModeManager {
        /**
         * Static, so it outlives a test; each test that installs the shadow clears it first.
         */
        static boolean activated;

        @Implementation
        protected boolean setNightModeActivated(boolean active) {
            activated = active;
            // Reports the request as accepted, so the section sees the change go through.
            return true;
        }
    }

    /** The picker opened with the night mode permission granted, and its dark mode section. */
    private static DarkModeSectionView openWithThePermission() {
        // Granted before the picker opens, because the section is only in the list when the
        // permission is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MODIFY_DAY_NIGHT_MODE");
        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        return CustomizationPickerTest.section(activity.findViewById(R.id.section_list), DarkModeSectionView.class);
    }

    @Test
    @Config(shadows = NightModeShadow.class)
    public void aTapTurnsDarkModeOnAndTheSwitchFollows() {
        NightModeShadow.activated = false;
        DarkModeSectionView darkMode = openWithThePermission();
        Switch toggle = darkMode.findViewById(R.id.section_view_switch);
        assertFalse(toggle.isChecked());

        darkMode.performClick();
        // Runs the work the click posted to the main thread before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(darkMode.darkMode);
        assertTrue(NightModeShadow.activated);
        assertTrue(toggle.isChecked());
    }

    /** A finger on the row (the switch fills it) turns dark mode on, as a click on the section does. */
    @Test
    public void aTouchOnTheRowTurnsDarkModeOn() {
        // No shadow here: only the view's own state and its switch are checked.
        DarkModeSectionView darkMode = openWithThePermission();
        // The row's centre, which lands on the switch that fills the row.
        float x = darkMode.getWidth() / 2f;
        float y = darkMode.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        darkMode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP 50 ms after DOWN at the same point, so the pair reads as a tap rather than a long
        // press.
        darkMode.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(darkMode.darkMode);
        assertTrue(((Switch) darkMode.findViewById(R.id.section_view_switch)).isChecked());
    }

    /** Battery saver holds the mode: the section's switch is off limits and a tap on the section changes nothing. */
    @Test
    @Config(shadows = NightModeShadow.class)
    public void withBatterySaverOnATapChangesNothing() {
        NightModeShadow.activated = false;
        // Set before the picker opens, so the section is built with battery saver already on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.PowerManager.class)).setIsPowerSaveMode(true);
        DarkModeSectionView darkMode = openWithThePermission();
        Switch toggle = darkMode.findViewById(R.id.section_view_switch);
        assertFalse(toggle.isEnabled());

        darkMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still false, so no night mode request reached the UiModeManager.
        assertFalse(NightModeShadow.activated);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void withoutThePermissionThereIsNoSection() {
        CustomizationPickerActivity activity = CustomizationPickerTest.open();
        assertNull(CustomizationPickerTest.section(activity.findViewById(R.id.section_list), DarkModeSectionView.class));
        // The list itself exists, so the null above means the section is absent, not that the list
        // is missing.
        assertNotNull(activity.findViewById(R.id.section_list));
    }
}
