/*
 * SeekBar listener for two sliders on RGBLightSettingActivity, chosen by mode. Mode 0 copies
 * progress into notchHeight on the activity and on the border effect of its lightView. It rebuilds
 * the outline path only when the height changes. Any other mode turns progress into a cycle time.
 * Touch start and stop callbacks do nothing in either mode.
 */
package app.marquee;

import android.widget.SeekBar;

import com.tortadex.rgbLight.RGBLightSettingActivity;

public final class RgbBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses the setting this instance drives: 0 for notch height, any other value for cycle
     * time.
     */
    public final int mode;
    public final RGBLightSettingActivity activity;

    public RgbBrightnessSeekListener(RGBLightSettingActivity rGBLightSettingActivity, int i) {
        this.mode = i;
        this.activity = rGBLightSettingActivity;
    }

    private void onStartTrackingFirst(SeekBar seekBar) {
    }

    private void onStartTrackingSecond(SeekBar seekBar) {
    }

    private void onStopTrackingFirst(SeekBar seekBar) {
    }

    private void onStopTrackingSecond(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int speed, boolean fromUser) {
        switch (this.mode) {
            case 0:
                this.activity.notchHeight = speed;
                MarqueeBorderEffect effect = this.activity.lightView.getBorderEffect();
                // When the effect already holds this height, the path is not rebuilt.
                if (effect.notchHeight != speed) {
                    effect.notchHeight = speed;
                    effect.rebuildPath();
                }
                return;
            default:
                MarqueeBorderEffect effect2;
                // Progress 0 sets the cycle time to 0 and sends that 0 on to the effect.
                if (speed == 0) {
                    this.activity.cycleTime = 0;
                    effect2 = this.activity.lightView.getBorderEffect();
                } else {
                    // progress above 90 leaves the cycle time unchanged
                    if (speed > 90) {
                        return;
                    }
                    // Higher progress gives a shorter cycle. Progress 10 gives (100 - 10) * 100 =
                    // 9000 and progress 90 gives 1000.
                    this.activity.cycleTime = (100 - speed) * 100;
                    effect2 = this.activity.lightView.getBorderEffect();
                }
                // Both remaining branches reach this line, so the effect gets the same cycle time
                // that was just stored on the activity.
                effect2.setCycleTime(this.activity.cycleTime);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
