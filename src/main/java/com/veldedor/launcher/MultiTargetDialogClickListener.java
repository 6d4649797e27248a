package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldedor.launcher.setting.fragment.GmailUnreadPreFragment;

/**
 * type picks the handler and how owner and arg are cast: 0 saves the drawer text size, 1 is the
 * LauncherSetting accept, and any other value requests arg's permissions.
 */
public final class MultiTargetDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object arg;

    public MultiTargetDialogClickListener(int type, Object owner, Object arg) {
        this.type = type;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                ABCDrawerPrefActivity.saveDrawerTextSize((ABCDrawerPrefActivity) owner, (Activity) arg, dialogInterface);
                return;
            case 1:
                LauncherSetting.handleDialogAccept((LauncherSetting) owner, (Activity) arg, dialogInterface);
                return;
        }
        ((GmailUnreadPreFragment) owner).requestPermissions((String[]) arg, 2001);
    }
}
