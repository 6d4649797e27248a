package com.veldedor.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.veldedor.launcher.R;

/**
 * Security and privacy: the unlock pattern, locking the hidden apps behind it, and the apps that
 * privacy mode keeps out of sight.
 */
public class ABCCommonSecurityAndPrivacyPrefActivity extends BaseSettingActivity {
    public static int initialValue = 0;

    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.abc_common_security_and_privacy);
        Preference privacyApps = findPreference("pref_common_select_application");
        if (privacyApps != null) {
            privacyApps.setOnPreferenceClickListener(new DesktopPrefClickListener(this, 1));
        }
    }
}
