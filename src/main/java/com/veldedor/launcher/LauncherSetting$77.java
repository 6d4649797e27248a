/*
 * Applies the folder grid size picked in the dialog: the item index maps to a row count, columns
 * are fixed at 3, and both go to the live device profile and to SettingData before the summary is
 * refreshed.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldedor.launcher.setting.data.SettingData;

final class LauncherSetting$77 implements DialogInterface.OnClickListener {
   final LauncherSetting launcherSetting;
   final Activity activity;

   public LauncherSetting$77(LauncherSetting setting, LauncherSetting activity) {
      this.launcherSetting = setting;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // map the chosen item to a folder row count
      int rows;
      // Item 1 gives 4 rows, item 2 gives 5, and any other index, including 0, gives 3; item 2
      // thus yields the summary "5 x 3".
      if(which == 1) {
         rows = 4;
      } else if(which == 2) {
         rows = 5;
      } else {
         rows = 3;
      }

      LauncherSetting setting = this.launcherSetting;
      LauncherSetting.getDeviceProfile(setting).folderNumRows = rows;
      LauncherSetting.getDeviceProfile(setting).folderNumColumns = 3;
      Activity activity = this.activity;
      SettingData.setMaxFolderGridRow(activity, rows);
      SettingData.setMaxFolderGridColumn(activity, 3);
      LauncherSetting.getFolderGridPref(setting).setSummary(LauncherSetting.getDeviceProfile(setting).folderNumRows + " x " + LauncherSetting.getDeviceProfile(setting).folderNumColumns);
      // The dialog is closed only after the values are stored and shown.
      dialog.dismiss();
   }
}
