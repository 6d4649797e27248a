package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * type picks the handler and how owner and arg are cast: 0 saves the drawer text size, 1 is the
 * LauncherSetting accept.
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
        // Any other type asked for the Gmail unread screen's permissions (GmailUnreadPreFragment);
        // that screen exists nowhere and nothing creates this type, so this arm is empty.
    }
}
