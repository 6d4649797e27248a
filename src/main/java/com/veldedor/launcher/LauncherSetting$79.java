/*
 * Keeps the dock icon size seek bar opened by LauncherSetting$5 on its steps: when progress
 * differs from the stored dock icon progress, getStanderProgress snaps it to the icon size steps,
 * stores that and moves the bar there.
 */
package com.veldedor.launcher;

import android.widget.SeekBar;

final class LauncherSetting$79 implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   public LauncherSetting$79(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      LauncherSetting setting = this.launcherSetting;
      // The equality check ends the repeat callback that setProgress triggers.
      if(LauncherSetting.getDockIconProgress(setting) != progress) {
         LauncherSetting.setDockIconProgress(setting, LauncherSetting.getStanderProgress(bar, LauncherSetting.getIconSizeSteps(setting)));
         bar.setProgress(LauncherSetting.getDockIconProgress(setting));
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
