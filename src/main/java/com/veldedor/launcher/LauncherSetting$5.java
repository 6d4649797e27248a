/*
 * Handles clicks on several LauncherSetting preferences in one listener class, choosing the action
 * by the type index fixed at construction. Most arms open an activity, chooser or dialog through
 * the owning activity and return false; only the default arm can return true. The dock icon dialog
 * passes its seek bar to LauncherSetting$79, and the default launcher prompt passes its dismissal
 * to LauncherSetting$50$1.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.hide.HideAppsShowActivity;
import com.veldedor.launcher.locker.UnlockPatternActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;

import settings.AllSupportAudioAppActivity;

final class LauncherSetting$5 implements Preference.OnPreferenceClickListener {
   // selects which preference this listener handles
   public final int type;
   /**
    * Owning settings activity; LauncherSetting$50$1 reads it too.
    */
   final LauncherSetting launcherSetting;

   public LauncherSetting$5(LauncherSetting setting, int type) {
      this.type = type;
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      // Only the default arm changes this: it stays true when IS_IOS_LAUNCHER opens the security
      // and privacy screen and becomes false on the other path.
      boolean handled = true;
      LauncherSetting setting = this.launcherSetting;
      switch(this.type) {
      case 0: {
         // The help page (util.HelpActivity) exists nowhere and nothing creates this type, so the
         // arm is empty.
         return false;
      }
      case 1:
         setting.createRestoreDialog();
         return false;
      // Types 2 and 3 run identical code; only the clicked preference handed to the chooser
      // differs.
      case 2:
         LauncherSetting.showAppChooserAcivity(setting, preference);
         return false;
      case 3:
         LauncherSetting.showAppChooserAcivity(setting, preference);
         return false;
      case 4: {
         // The night mode setting goes along as the isDark extra for the audio app list.
         Boolean isDark = SettingData.getNightModeEnable(setting);
         Intent intent = new Intent(setting, AllSupportAudioAppActivity.class);
         intent.putExtra("isDark", isDark);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         setting.startActivity(intent);
         return false;
      }
      case 5: {
         // The seek bar is looked up in the decor view only after show(); the OK listener receives
         // the activity with type 2.
         View decorView = (new MaterialAlertDialogBuilder(setting)).setTitle(2131953107).setView(R.layout.setting_seekbar_dialog).setPositiveButton(R.string.common_ok, new com.android.customization.picker.theme.DialogClickListener(setting, 2, setting)).setNegativeButton(R.string.app_cancel, null).show().getWindow().getDecorView();
         if(decorView != null) {
            SeekBar bar = (SeekBar)decorView.findViewById(R.id.idle_icon_scale_seek_bar);
            bar.setProgressDrawable(ContextCompat.getDrawable(setting, R.drawable.seek_scale));
            // The bar runs from 0 to 160; the stored dock icon size is multiplied by 100 and
            // truncated, so 1.0 becomes 100 and 0.855 becomes 85.
            bar.setMax(160);
            bar.setProgress(LauncherSetting.getIconProgress(bar, (int)(SettingData.getDockIconSize(setting) * 100.0F)));
            bar.setOnSeekBarChangeListener(new LauncherSetting$79(setting));
         }

         return false;
      }
      case 6:
         // Only on Oreo or later when this app is not the default home app.
         if(Utilities.ATLEAST_OREO && !Utilities.isDefaultLauncher(setting)) {
            // This type must be attached to a CheckBoxPreference, or the cast throws
            // ClassCastException.
            TwoStatePreference checkBox = (CheckBoxPreference)preference;
            if(checkBox.isChecked()) {
               // A ticked box is unticked at once, and the prompt below asks the user to set the
               // default launcher instead.
               checkBox.setChecked(false);
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(setting);
               String brand = Build.BRAND;
               StringBuilder message;
               Resources resources;
               int resId;
               // the hint text depends on the device brand
               if(brand.equals("Xiaomi")) {
                  message = new StringBuilder();
                  message.append(setting.getResources().getString(R.string.default_launcher_hint));
                  resources = setting.getResources();
                  resId = R.string.default_launcher_hint_xiaomi;
               } else if(brand.equals("Meizu")) {
                  message = new StringBuilder();
                  message.append(setting.getResources().getString(R.string.default_launcher_hint));
                  resources = setting.getResources();
                  resId = R.string.default_launcher_hint_meizu;
               } else if(brand.equals("HONOR")) {
                  message = new StringBuilder();
                  message.append(setting.getResources().getString(R.string.default_launcher_hint));
                  resources = setting.getResources();
                  resId = R.string.default_launcher_hint_honor;
               } else {
                  message = new StringBuilder();
                  message.append(setting.getResources().getString(R.string.default_launcher_hint));
                  resources = setting.getResources();
                  resId = R.string.default_launcher_hint_other;
               }

               builder.setMessage(message.append(resources.getString(resId)).toString());
               // The positive button goes to DefaultLauncherClickListener with type 0; any
               // dismissal, including after that button, runs LauncherSetting$50$1.
               builder.setTitle(R.string.set_default_launcher).setPositiveButton(R.string.set_default_launcher, new DefaultLauncherClickListener(this, 0)).setOnDismissListener(new LauncherSetting$50$1(this)).show();
            }
         }

         return false;
      case 7:
         setting.startActivityForResult(new Intent(setting, SearchStyleActivity.class), 1111);
         return false;
      case 8: {
         // Same layout and seek bar id as the dock icon dialog. The maximum is not reset here, so
         // it keeps the value from the layout.
         // The desktop label size dialog's OK (SizeDialogClickListener) exists nowhere and nothing
         // creates this type, so the arm is empty.
         return false;
      }
      case 9:
         if(!Utilities.IS_IOS_LAUNCHER) {
            // Without IS_IOS_LAUNCHER the hidden apps are edited in the app chooser, seeded with
            // the stored JSON list and returning with request code 33.
            ABCChoseAppsActivity.startActivityForJsonResult(setting, SettingData.getHideAppsJson(setting), setting.getString(R.string.hide_apps_title), 33);
         } else {
            // The unlock screen (1101) comes first only when hidden apps are locked and a pattern
            // is saved; otherwise the hidden apps screen opens with 1001.
            if(SettingData.getCommonLockHiddenApp(setting) && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(setting))) {
               UnlockPatternActivity.startUnlockActivity(setting, null, null, 1101);
            } else {
               HideAppsShowActivity.startActivity(setting, 1001);
            }
         }

         return false;
      default:
         // Serves any type above 9.
         if(Utilities.IS_IOS_LAUNCHER) {
            ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(setting);
         } else {
            // A saved pattern leads to the unlock screen with 1102; a null or empty one goes
            // straight to the notices dialog with 101.
            if(!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(setting))) {
               UnlockPatternActivity.startUnlockActivity(setting, null, null, 1102);
            } else {
               LauncherSetting.showNoticesPrefDialog(setting, 101);
            }

            handled = false;
         }

         return handled;
      }
   }
}
