/*
 * Dialog button listener that forwards each click to a static handler chosen by type, casting
 * callback and arg to what that handler expects; the clicked button index is never passed on.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogDispatchClickListener implements DialogInterface.OnClickListener {
    public final KeyEvent.Callback callback;
    public final Object arg;
    public final int type;

    public DialogDispatchClickListener(KeyEvent.Callback callback, Object arg, int i) {
        this.type = i;
        this.callback = callback;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:

                LauncherSetting.handleDialogConfirm((LauncherSetting) callback, (Activity) arg, dialogInterface);
                return;
            case 1:

                LauncherSetting.handleDialogApply((LauncherSetting) callback, (Activity) arg, dialogInterface);
                return;
        }

        // Types other than 0 and 1 fall through to here, so callback must be an EditModePagedView
        // and arg a Runnable.
        EditModePagedView.confirmSuperFolderIntro(((EditModePagedView) callback), (Runnable) arg, dialogInterface);
    }
}
