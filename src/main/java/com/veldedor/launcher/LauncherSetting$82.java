/*
 * Snaps the label size seek bar to the text size steps, storing the snapped value and moving the
 * bar to it; the body matches type 0 of LauncherSetting$78.
 */
package com.veldedor.launcher;

import android.widget.SeekBar;

final class LauncherSetting$82 implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   public LauncherSetting$82(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      LauncherSetting setting = this.launcherSetting;
      // Stored progress doubles as a guard: the repeat callback from setProgress sees equal values
      // and stops.
      if(LauncherSetting.getLabelSizeProgress(setting) != progress) {
         LauncherSetting.setLabelSizeProgress(setting, LauncherSetting.getStanderProgress(bar, LauncherSetting.getTextSizeSteps(setting)));
         bar.setProgress(LauncherSetting.getLabelSizeProgress(setting));
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
