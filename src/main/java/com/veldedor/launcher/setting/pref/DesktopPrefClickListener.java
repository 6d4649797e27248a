/*
 * Routes a preference click by action code: 0 opens the desktop icon scale dialog on a
 * DesktopPrefActivity, and any other code opens the app chooser for the privacy mode list on an
 * ABCCommonSecurityAndPrivacyPrefActivity.
 */
package com.veldedor.launcher.setting.pref;

import android.preference.Preference;

import com.veldedor.launcher.ABCChoseAppsActivity;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

final class DesktopPrefClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    final BaseSettingActivity activity;

    public DesktopPrefClickListener(BaseSettingActivity baseSettingActivity, int i) {
        this.action = i;
        this.activity = baseSettingActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        BaseSettingActivity baseSettingActivity = this.activity;
        switch (this.action) {
            case 0:
                // The cast needs the stored activity to be a DesktopPrefActivity; returning false
                // leaves the click to the preference's normal handling.
                DesktopPrefActivity desktopPrefActivity = (DesktopPrefActivity) baseSettingActivity;
                DesktopPrefActivity.showIconScaleDialog(desktopPrefActivity, desktopPrefActivity, DesktopPrefActivity.getIconScalePref(desktopPrefActivity));
                return false;
            default:
                // Any non-zero action needs the privacy activity; the chooser starts from the apps
                // already saved in SettingData, and returning true marks the click handled.
                ABCCommonSecurityAndPrivacyPrefActivity aBCCommonSecurityAndPrivacyPrefActivity = (ABCCommonSecurityAndPrivacyPrefActivity) baseSettingActivity;
                ABCChoseAppsActivity.startActivityForComponentNameResult(aBCCommonSecurityAndPrivacyPrefActivity, UIUtil.getComponentNameList(SettingData.getCommonSelectApplication(aBCCommonSecurityAndPrivacyPrefActivity)), "com.veldedor.launcher;", aBCCommonSecurityAndPrivacyPrefActivity.getString(R.string.common_privacy_mode_plus), 68);
                return true;
        }
    }
}
