package com.veldedor.launcher.setting.pref;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;

import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;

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
        Preference pattern = findPreference("pref_common_change_unlock_pattern");
        if (pattern != null) {
            pattern.setOnPreferenceClickListener(new DisplayPreActivity$6(this, 1));
        }
        Preference lockHidden = findPreference("pref_common_lock_hidden_app");
        if (lockHidden != null) {
            // the hidden apps ask for the common pattern (LauncherSetting$5 case 9): with none, the box stays off and
            // the notice sets it (101), as DesktopPrefDialogListener does for the default home
            lockHidden.setOnPreferenceClickListener(p -> {
                if (TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this)) && ((CheckBoxPreference) p).isChecked()) {
                    ((CheckBoxPreference) p).setChecked(false);
                    LauncherSetting.showNoticesPrefDialog(this, 101);
                }
                return true;
            });
        }
        Preference privacyApps = findPreference("pref_common_select_application");
        if (privacyApps != null) {
            privacyApps.setOnPreferenceClickListener(new DesktopPrefClickListener(this, 1));
        }
    }

    /** The privacy mode apps that the chooser returns (request 68) are kept; it shows them ticked next time. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 68 && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            StringBuilder components = new StringBuilder();
            for (ComponentName app : apps) {
                components.append(app.flattenToString()).append(';');
            }
            SettingData.setCommonSelectApplication(this, components.toString());
        }
    }
}
