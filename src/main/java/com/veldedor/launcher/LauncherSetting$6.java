/*
 * Second type-indexed click listener for LauncherSetting: the type chosen at construction selects
 * one action, such as opening help, exiting the launcher, opening the control center, theme store
 * or badge apps screens, or showing the choice and layout dialogs. Only type 9, which opens the
 * app's own store listing, returns true; the rest return false.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.veldedor.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.HelpActivity;
import com.veldedor.launcher.util.UIUtil;

import settings.ControlCenterControlsSetting;

final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
   // selects which preference this listener handles
   public final int type;
   final LauncherSetting launcherSetting;

   public LauncherSetting$6(LauncherSetting setting, int type) {
      this.type = type;
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting setting = this.launcherSetting;
      switch(this.type) {
      case 0: {
         Intent intent = new Intent(setting, HelpActivity.class);
         // The two integer extras are read by HelpActivity.
         intent.putExtra("show_or_hide_title", 101);
         intent.putExtra("switch_webview_select", 205);
         setting.startActivity(intent);
         return false;
      }
      case 1:
         com.bumptech.glide.e_2.c0(setting);
         return false;
      case 2: {
         // The exit broadcast is limited to this app's package; if the app is the default home
         // app, makeDefaultLauncherPre runs before the settings screen finishes.
         Intent intent = new Intent("com.veldedor.launcher.broadcast.action_exit_launcher");
         intent.setPackage("com.veldedor.launcher");
         setting.sendBroadcast(intent);
         if(LauncherSetting.isDefaultLauncher(setting)) {
            LauncherSetting.makeDefaultLauncherPre(setting);
         }

         setting.finish();
         return false;
      }
      case 3:
         LauncherSetting.showAppChooserAcivity(setting, preference);
         return false;
      case 4: {
         Boolean isDark = SettingData.getNightModeEnable(setting);
         Intent intent = new Intent(setting, ControlCenterControlsSetting.class);
         intent.putExtra("isDark", isDark);
         // Same isDark forwarding as the audio app list in LauncherSetting$5.
         intent.addFlags(268435456);
         setting.startActivity(intent);
         return false;
      }
      case 5:
         // The activity is told about the click before the theme store opens.
         LauncherSetting.onThemeStoreClicked(setting);
         KKStoreTabHostActivity.launch(null, setting, false, 0);
         return false;
      case 6:
         LauncherSetting.showChoiceDialog(setting, setting, LauncherSetting.getCurrentChoice(setting));
         return false;
      case 7:
         LauncherSetting.showLayoutDialog(setting, setting);
         return false;
      case 8:
         // The stored dark status icon flag mirrors the activity's own status bar preference, not
         // the preference argument.
         if(LauncherSetting.getStatusBarDarkIconPref(setting).isChecked()) {
            SettingData.setDesktopStatusDarkIcon(setting, true);
         } else {
            SettingData.setDesktopStatusDarkIcon(setting, false);
         }

         return false;
      case 9:
         UIUtil.gotoGooglePlay(setting, setting.getPackageName());
         return true;
      default:
         // Any type above 9 opens the badge apps list.
         setting.startActivity(new Intent(setting, DefaultBadgeAppsActivity.class));
         return false;
      }
   }
}
