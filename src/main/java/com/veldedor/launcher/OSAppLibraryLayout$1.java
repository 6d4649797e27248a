/*
 * Broadcast receiver that reloads its owning library layout whenever an intent with action
 * action_refresh_library arrives, and ignores every other action.
 */
package com.veldedor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class OSAppLibraryLayout$1 extends BroadcastReceiver {
    final OSAppLibraryLayout owner;

    public OSAppLibraryLayout$1(OSAppLibraryLayout osAppLibraryLayout) {
        super();
        this.owner = osAppLibraryLayout;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // TextUtils.equals tolerates a null action, which simply fails the match.
        if (TextUtils.equals(intent.getAction(), "action_refresh_library")) {
            OSAppLibraryLayout.reloadLibrary(this.owner);
        }
    }
}
