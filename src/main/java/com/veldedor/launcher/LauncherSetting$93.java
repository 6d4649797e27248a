/*
 * Click listener with two uses, picked by its constructor. Built with a LauncherSetting and a
 * screen, modes 0 and 1 run initDialogActionBar on that screen. Built with a context and another
 * listener, it is fixed to mode 2, which checks whether a paid feature is unlocked before passing
 * the click on to the wrapped listener. The two Object fields hold different types depending on
 * which constructor ran.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.veldedor.launcher.util.UIUtil;

final class LauncherSetting$93 implements Preference.OnPreferenceClickListener {
    public final int mode;
    /**
     * Holds the preference screen in modes 0 and 1 and the Context in mode 2.
     */
    final Object theme;
    /**
     * Holds the LauncherSetting in modes 0 and 1 and the wrapped click listener in mode 2.
     */
    final Object val$listener;

    public LauncherSetting$93(LauncherSetting setting, PreferenceScreen preferenceScreen, int i) {
        this.mode = i;
        this.val$listener = setting;
        this.theme = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean handled = false;
        Object val$listener = this.val$listener;
        Object themeObj = this.theme;
        switch (this.mode) {
            case 0:
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                ((LauncherSetting) val$listener).initDialogActionBar((PreferenceScreen) themeObj);
                return false;
            case 1:
                CheckBoxPreference mMissedCallCount2 = LauncherSetting.mMissedCallCount;
                ((LauncherSetting) val$listener).initDialogActionBar((PreferenceScreen) themeObj);
                return false;
            default:
                CheckBoxPreference mMissedCallCount3 = LauncherSetting.mMissedCallCount;
                // This arm casts the fields as the second constructor set them, so it needs a
                // Context that is also an Activity and a click listener.
                Context context = (Context) themeObj;
                boolean featureUnlock = UIUtil.isFeatureUnlock(context);
                Preference.OnPreferenceClickListener listener = (Preference.OnPreferenceClickListener) val$listener;
                // Unlocked: a non-null listener is called and the click reported handled. Locked:
                // the upgrade screen is tried first; if it reports true, false is returned and the
                // listener is skipped.
                if (featureUnlock) {
                    if (listener == null) {
                        return true;
                    }
                } else {
                    if (com.android.wallpaper.module.WallpaperUtils2.showPrimeFeaturesActivity((Activity) context)) {
                        return handled;
                    }
                    if (listener == null) {
                        return true;
                    }
                }
                // Reached when unlocked, or when locked and the upgrade screen did not report
                // true; the wrapped listener's own return value is ignored.
                listener.onPreferenceClick(preference);
                return true;
        }
    }

    /**
     * Wrapping constructor: always mode 2, so the context and listener go through the unlock check
     * above.
     */
    public LauncherSetting$93(Context context, Preference.OnPreferenceClickListener listener) {
        this.mode = 2;
        this.theme = context;
        this.val$listener = listener;
    }
}
