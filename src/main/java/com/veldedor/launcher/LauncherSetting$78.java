/*
 * Snaps a seek bar to fixed steps as it moves, for the launcher label size (type 0) or the drawer
 * title size (any other type). The activity passed in must match the type, since it is cast to
 * LauncherSetting or ABCDrawerPrefActivity.
 */
package com.veldedor.launcher;

import android.widget.SeekBar;

import com.veldedor.launcher.setting.pref.BaseSettingActivity;

final class LauncherSetting$78 implements SeekBar.OnSeekBarChangeListener {
   // selects which settings screen this listener serves
   public final int type;
   final BaseSettingActivity activity;

   public LauncherSetting$78(BaseSettingActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      switch (this.type){
         case 0: {
            LauncherSetting launcherSetting = (LauncherSetting)this.activity;
            // Comparing the stored value with progress ends the loop: setProgress with the snapped
            // value fires this callback again, which then finds them equal.
            if (LauncherSetting.getLabelSizeProgress(launcherSetting) != progress) {
               LauncherSetting.setLabelSizeProgress(launcherSetting, LauncherSetting.getStanderProgress(bar, LauncherSetting.getTextSizeSteps(launcherSetting)));
               bar.setProgress(LauncherSetting.getLabelSizeProgress(launcherSetting));
            }
            return;
         }
         default: {
            ABCDrawerPrefActivity drawerPrefActivity = (ABCDrawerPrefActivity)this.activity;
            if (ABCDrawerPrefActivity.getDrawerTitleSize(drawerPrefActivity) != progress) {
               int steps = ABCDrawerPrefActivity.getTitlePart(drawerPrefActivity);
               // snap the progress to the nearest step
               int stepSize = bar.getMax() / steps;
               int current = bar.getProgress();
               int index = current / stepSize;
               int remainder = current % stepSize;
               int halfStep = stepSize / 2;
               int snappedIndex = remainder >= halfStep ? index + 1 : index;
               int snapped = bar.getMax() * snappedIndex / steps;
               // Values within half a step of either end are pinned to 0 or to the maximum.
               if (snapped <= halfStep) {
                  snapped = 0;
               } else if (snapped > bar.getMax() - halfStep) {
                  snapped = bar.getMax();
               }

               ABCDrawerPrefActivity.setDrawerTitleSize(drawerPrefActivity, snapped);
               bar.setProgress(ABCDrawerPrefActivity.getDrawerTitleSize(drawerPrefActivity));
            }
            return;
         }
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
