/*
 * Runnable that either opens the system settings for the Launcher behind a Launcher$45 listener
 * (type 0) or, for any other type, resets stored usage counters when UIUtil.isOldUser reports an
 * old user. The reset removes ten pref_ga_ keys from the PrefsHelper store named for this
 * launcher, commits them, then records a version number and the current time in the default shared
 * preferences.
 */
package com.veldedor.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.veldedor.launcher.util.UIUtil;

import prefs.PrefsHelper;

public final class OldUserCheckRunnable implements Runnable {
    public final int type;
    public final View.OnLongClickListener longClickListener;

    public OldUserCheckRunnable(View.OnLongClickListener longClickListener, int i) {
        this.type = i;
        this.longClickListener = longClickListener;
    }

    @Override
    public final void run() {
        View.OnLongClickListener longClickListener = this.longClickListener;
        switch (type) {
            case 0:
                UIUtil.startSystemSettings(((Launcher$45) longClickListener).launcher);
                return;
            default:
                BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                // For non-zero types the listener field must itself be the Launcher.
                Launcher launcher = (Launcher) longClickListener;
                launcher.getClass();
                if (UIUtil.isOldUser(launcher)) {
                    // The PrefsHelper instance and the preference file name are both taken from
                    // this launcher, and every removal below targets that file.
                    String prefName = PrefsHelper.getPrefName(launcher);
                    PrefsHelper prefs = PrefsHelper.getInstance(launcher);
                    prefs.remove(prefName, "pref_ga_already_track_date");
                    prefs.remove(prefName, "pref_ga_oneday_open_app_num");
                    prefs.remove(prefName, "pref_ga_oneday_open_app_num_string");
                    prefs.remove(prefName, "pref_ga_oneday_open_app_times");
                    prefs.remove(prefName, "pref_ga_oneday_install_app_times");
                    prefs.remove(prefName, "pref_ga_oneday_uninstall_app_times");
                    prefs.remove(prefName, "pref_ga_oneday_open_folder_times");
                    prefs.remove(prefName, "pref_ga_first_run_day_and_hour");
                    prefs.remove(prefName, "pref_ga_is_oneday_retention_sent");
                    prefs.remove(prefName, "pref_ga_is_sevenday_retention_sent");
                    // commit is called once, after all ten keys have been removed.
                    prefs.commit();
                    long currentTimeMillis = System.currentTimeMillis();
                    // key_primary_version becomes 14 and key_current_version_install_time the
                    // current wall-clock time, written with a synchronous commit on the default
                    // preferences.
                    PreferenceManager.getDefaultSharedPreferences(launcher).edit().putInt("key_primary_version", 14).putLong("key_current_version_install_time", currentTimeMillis).commit();
                }
                return;
        }
    }
}
