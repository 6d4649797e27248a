/*
 * Handles a dialog button press on the hidden-apps screen. It reaches the enclosing
 * HideAppsShowActivity through the owner's this$0 field, opens the launcher settings, and then
 * either starts the unlock-pattern screen or shows a notice dialog.
 */
package com.veldedor.launcher.hide;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.locker.UnlockPatternActivity;
import com.veldedor.launcher.setting.data.SettingData;

public final class ChangeUnlockPatternListener
    implements android.content.DialogInterface.OnClickListener
{

    public ChangeUnlockPatternListener(HideAppsShowActivity$2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        HideAppsShowActivity activity = owner.this$0;
        LauncherSetting.startLauncherSetting(activity);
        // A non-empty stored pattern starts UnlockPatternActivity with request code 1102. A null
        // or empty one falls to the notice dialog with code 101 instead. The dialog is dismissed
        // in both cases.
        if(!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(activity)))
            UnlockPatternActivity.startUnlockActivity(activity, null, null, 1102);
        else
            LauncherSetting.showNoticesPrefDialog(activity, 101);
        dialog.dismiss();
    }

    public final HideAppsShowActivity$2 owner;
}
