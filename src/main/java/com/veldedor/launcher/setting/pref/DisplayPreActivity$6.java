/*
 * Preference click handler whose action is chosen by mAction. Each case casts the stored activity
 * to a different settings activity, so the constructor argument must fit the action. 0 opens the
 * eye protection screen, 1 starts choosing a lock pattern, 2 shows a help dialog about desktop
 * pages, and any other value opens an app chooser for the clicked preference.
 */
package com.veldedor.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.locker.ChooseLockPattern;
import com.veldedor.launcher.R;

final class DisplayPreActivity$6
        implements Preference.OnPreferenceClickListener
{
    public final int mAction;
    final BaseSettingActivity activity;

    public DisplayPreActivity$6(BaseSettingActivity baseSettingActivity, int i)
    {
        mAction = i;
        activity = baseSettingActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        BaseSettingActivity basesettingactivity = activity;
        switch (mAction)
        {
            case 0:
            {
                // The new screen is started from the display settings activity, which serves as
                // the Context for the Intent.
                Context context = (DisplayPreActivity) basesettingactivity;
                context.startActivity(new Intent(context, EyeProtectionActivity.class));
                return true;
            }

            case 1:
            {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // 1100 is passed on as the request code for starting the lock chooser.
                ChooseLockPattern.startChooseLockActivity((ABCCommonSecurityAndPrivacyPrefActivity) basesettingactivity, 1100);
                return true;
            }

            case 2:
            {
                int initialValue = ABCDesktopScreenManagementPrefActivity.initialValue;
                // The help dialog has only a title and a message, so it offers no choice and
                // changes no setting.
                Utilities.generateMDBuilder((ABCDesktopScreenManagementPrefActivity) basesettingactivity).setTitle(R.string.desktop_pages_help_title)
                        .setMessage(R.string.desktop_pages_help_message).show();
                return true;
            }

            default:
            {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                // The clicked preference is passed on so the chooser knows which entry it serves.
                LauncherSetting.showAppChooserAcivity((ABCGestureAndButtonsPrefActivity) basesettingactivity, preference);
                // This is the only case that returns false and leaves the click unconsumed.
                return false;
            }
        }
    }
}
