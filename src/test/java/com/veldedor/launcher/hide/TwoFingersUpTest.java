package com.veldedor.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.veldedor.launcher.R;
import com.veldedor.launcher.Workspace;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoFingersUpTest {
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
}
