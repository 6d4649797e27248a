package com.veldedor.launcher.setting.pref;

import android.content.DialogInterface;

import com.veldedor.launcher.LauncherSetting;

/** OK of the "make this the default launcher" hint of the desktop screen: asks for the home chooser. */
final class DefaultLauncherClickListener implements DialogInterface.OnClickListener {
    final DesktopPrefDialogListener owner;

    DefaultLauncherClickListener(DesktopPrefDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LauncherSetting.makeDefaultLauncherPre(owner.activity);
        dialog.dismiss();
    }
}
