/*
 * Runs when the default launcher prompt from LauncherSetting$5 closes: a still-pending default
 * launcher request is made, and then the activity records that the prompt has been shown.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

final class LauncherSetting$50$1 implements DialogInterface.OnDismissListener {
   final LauncherSetting$5 clickListener;

   public LauncherSetting$50$1(LauncherSetting$5 listener) {
      this.clickListener = listener;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      LauncherSetting$5 listener = this.clickListener;
      if(LauncherSetting.isDefaultLauncherPending(listener.launcherSetting)) {
         LauncherSetting.requestDefaultLauncher(listener.launcherSetting);
      }

      LauncherSetting.setDefaultLauncherDialogShown(listener.launcherSetting, true);
   }
}
