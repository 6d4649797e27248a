/*
 * Third type-indexed click listener for LauncherSetting, covering the teaching view, ending the
 * process, unread SMS counts, the folder grid and dock background, notification count access,
 * prime features and rating. Two checkbox arms uncheck a ticked box and send the user to another
 * screen or dialog instead. Only type 10 returns true.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.hide.ABCChoseNotificationAppActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.dock.DockBgSettingActivity;
import com.veldedor.launcher.util.UIUtil;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
   // selects which preference this listener handles
   public final int type;
   final LauncherSetting launcherSetting;

   public LauncherSetting$7(LauncherSetting setting, int type) {
      this.type = type;
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting setting = this.launcherSetting;
      switch(this.type) {
      case 0:
         // The teaching view flag is saved before settings closes.
         SettingData.setIsShowTeachingView(setting, true);
         setting.finish();
         return false;
      case 1:
         // The analytics agent is told about the shutdown before killProcess ends this app's own
         // process, so the return below is normally not reached.
         MobclickAgent.onKillProcess(setting.getApplicationContext());
         android.os.Process.killProcess(android.os.Process.myPid());
         return false;
      case 2:
         LauncherSetting.showAppChooserAcivity(setting, preference);
         return false;
      case 3:
         LauncherSetting.showAppChooserAcivity(setting, preference);
         return false;
      case 4:
         // Reads the static mUnreadSMSCount field, not the argument; a ticked box is unchecked and
         // the notification app picker opens with the package list stored under the same key.
         if(LauncherSetting.mUnreadSMSCount.isChecked()) {
            LauncherSetting.mUnreadSMSCount.setChecked(false);
            ABCChoseNotificationAppActivity.startActivity(setting, SettingData.getNotificationAppsPkg(setting, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
         }

         return false;
      case 5:
         LauncherSetting.showFolderGridDialog(setting, setting);
         return false;
      case 6: {
         Intent intent = new Intent();
         intent.setComponent(new ComponentName(setting, DockBgSettingActivity.class));
         // Any exception from startActivity is caught and ignored, leaving the user on the
         // settings screen.
         intent.setFlags(268435456);

         try {
            setting.startActivity(intent);
         } catch (Exception e) {
         }

         return false;
      }
      case 7:
         new MaterialAlertDialogBuilder(setting).setTitle(2131953077).setMessage(2131953076).show();
         return false;
      case 8:
         // Only when the notification count box is ticked and the listener service is off; after
         // the dialog is shown the box is unchecked again.
         if(LauncherSetting.getNotificationCountPref(setting).isChecked() && !UIUtil.isNotificationListenerServiceEnabled(setting)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(setting);
            builder.setTitle(2131953091).setMessage(2131953089);
            MaterialAlertDialogBuilder dialogBuilder;
            int negativeText;
            // On JB MR2 or later a positive button leads to NotificationAccessClickListener; on
            // older systems there is no such button and the message is replaced with another text.
            if(Utilities.ATLEAST_JB_MR2) {
               dialogBuilder = builder.setPositiveButton(2131953949, new NotificationAccessClickListener(setting, 0));
               negativeText = 2131952841;
            } else {
               dialogBuilder = builder.setMessage(2131952866);
               negativeText = 2131952877;
            }

            dialogBuilder.setNegativeButton(negativeText, null).show();
            LauncherSetting.getNotificationCountPref(setting).setChecked(false);
         }

         return false;
      case 9:
         // An active prime status only shows a short toast; otherwise the prime features screen
         // opens.
         if(LauncherSetting.isPrimeActivated(setting)) {
            Toast.makeText(setting, 2131953322, 0).show();
         } else {
            ABCPrimeFeaturesPrefActivity.startActivity(setting);
         }

         return false;
      case 10:
         // Unlike type 9, this opens the prime screen unconditionally and reports the click as
         // handled.
         ABCPrimeFeaturesPrefActivity.startActivity(setting);
         return true;
      default:
         // Any type above 10 runs rate().
         LauncherSetting.rate(setting);
         return false;
      }
   }
}
