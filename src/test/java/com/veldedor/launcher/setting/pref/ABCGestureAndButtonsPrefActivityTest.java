package com.veldedor.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.veldedor.launcher.LauncherSettingTest;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ABCGestureAndButtonsPrefActivityTest {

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

    @Test
    public void primeGesturesStayLockedWithoutPrime() {
        ABCGestureAndButtonsPrefActivity gestures = Robolectric.setupActivity(ABCGestureAndButtonsPrefActivity.class);
        LauncherSettingTest.tap(gestures, "pref_guesture_pinch_in");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(gestures.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        assertEquals("0", SettingData.getGuesturePinchIn(gestures));

        // a Prime user picks an action for it like any other
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_purchased", true).commit();
        ABCGestureAndButtonsPrefActivity prime = Robolectric.setupActivity(ABCGestureAndButtonsPrefActivity.class);
        LauncherSettingTest.tap(prime, "pref_guesture_pinch_in");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", SettingData.getGuesturePinchIn(prime));
        assertEquals("App drawer", prime.findPreference("pref_guesture_pinch_in").getSummary().toString());
    }
}
