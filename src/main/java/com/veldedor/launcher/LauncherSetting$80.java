/*
 * Uses the same step snapping as the dock icon listener, but for the icon size seek bar and
 * through getStanderProgressLimited, which also receives the application context.
 */
package com.veldedor.launcher;

import android.widget.SeekBar;

final class LauncherSetting$80 implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   public LauncherSetting$80(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      LauncherSetting setting = this.launcherSetting;
      // Once the stored value equals the bar's progress, the nested callback from setProgress does
      // nothing.
      if(LauncherSetting.getIconSizeProgress(setting) != progress) {
         LauncherSetting.setIconSizeProgress(setting, LauncherSetting.getStanderProgressLimited(setting.getApplicationContext(), bar, LauncherSetting.getIconSizeSteps(setting)));
         bar.setProgress(LauncherSetting.getIconSizeProgress(setting));
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
