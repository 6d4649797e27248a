package com.veldedor.launcher.setting.pref;

import android.os.Bundle;
import android.preference.Preference;

import com.veldedor.launcher.R;

/** Desktop page management: its help entry explains how pages are added, hidden and ordered. */
public class ABCDesktopScreenManagementPrefActivity extends BaseSettingActivity {
    public static int initialValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.abc_desktop_screen_management);
        Preference help = findPreference("pref_desktop_screen_management_help");
        if (help != null) {
            help.setOnPreferenceClickListener(new DisplayPreActivity$6(this, 2));
        }
    }
}
