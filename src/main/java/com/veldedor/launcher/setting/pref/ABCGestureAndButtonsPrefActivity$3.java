/*
 * Click listener shared by two settings screens, with the mode choosing the concrete activity.
 * Modes 0 and 1 open the app chooser for the clicked preference on the gesture screen. Any other
 * mode starts the app-lock check on the security screen. The field holds the common base type and
 * is cast per branch.
 */
package com.veldedor.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;

import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.locker.UnlockPatternActivity;
import com.veldedor.launcher.setting.data.SettingData;

final class ABCGestureAndButtonsPrefActivity$3 implements Preference.OnPreferenceClickListener {
    public final int mode;
    /**
     * Must be an ABCGestureAndButtonsPrefActivity for mode 0 or 1 and an
     * ABCCommonSecurityAndPrivacyPrefActivity for any other mode, or the cast in that branch
     * throws ClassCastException.
     */
    final BaseSettingActivity activity;

    public ABCGestureAndButtonsPrefActivity$3(BaseSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting.showAppChooserAcivity((ABCGestureAndButtonsPrefActivity) activity, preference);
                return false;
            }
            case 1: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting.showAppChooserAcivity((ABCGestureAndButtonsPrefActivity) activity, preference);
                return false;
            }
            default: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                int type = ABCCommonSecurityAndPrivacyPrefActivity.initialValue;
                ABCCommonSecurityAndPrivacyPrefActivity securityActivity = (ABCCommonSecurityAndPrivacyPrefActivity) activity;
                // With a saved unlock pattern, ask for it first; otherwise show the notice dialog
                if (!TextUtils.isEmpty(SettingData.getAppLockUnlockPattern(securityActivity))) {
                    // The null arguments and request code 1107 are passed straight to
                    // UnlockPatternActivity.startUnlockActivity.
                    UnlockPatternActivity.startUnlockActivity(securityActivity, null, null, 1107);
                } else {
                    LauncherSetting.showNoticesPrefDialog(securityActivity, 102);
                }
                // Unlike the chooser branches this returns true, so the framework treats the click
                // as consumed and does not forward it to onPreferenceTreeClick.
                return true;
            }
        }
    }
}
