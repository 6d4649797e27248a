package com.veldedor.launcher;

import android.app.Activity;
import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;

/**
 * The drawer settings' "Hide apps" entry (mode 1): opens the app chooser with the hidden apps
 * ticked; the screen keeps the chosen ones from the result (request 33, as JSON).
 */
final class AppLockPrefActivity$1 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final Activity this$0;

    public AppLockPrefActivity$1(Activity activity, int mode) {
        this.this$0 = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ABCChoseAppsActivity.startActivityForJsonResult(this$0, SettingData.getHideAppsJson(this$0),
                this$0.getString(R.string.hide_apps_title), 33);
        return true;
    }
}
