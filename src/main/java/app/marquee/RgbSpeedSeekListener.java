/*
 * SeekBar listener for three sliders on RGBLightSettingActivity, chosen by mode. Mode 0 sets
 * notchBottomRadius, mode 1 sets topRadius, and any other value sets notchTopWidth. Each branch
 * writes progress to the activity field and to the lightView's border effect, then calls
 * rebuildPath so the outline matches the new value. The start-tracking and stop-tracking callbacks
 * do nothing in any mode.
 */
package app.marquee;

import android.widget.SeekBar;

import com.tortadex.rgbLight.RGBLightSettingActivity;

public final class RgbSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0, 1 or any other value selects which of the three settings this instance edits.
     */
    public final int mode;
    public final RGBLightSettingActivity activity;

    public RgbSpeedSeekListener(RGBLightSettingActivity rGBLightSettingActivity, int i) {
        this.mode = i;
        this.activity = rGBLightSettingActivity;
    }

    private void onStartTrackingFirst(SeekBar seekBar) {
    }

    private void onStartTrackingSecond(SeekBar seekBar) {
    }

    private void onStartTrackingThird(SeekBar seekBar) {
    }

    private void onStopTrackingFirst(SeekBar seekBar) {
    }

    private void onStopTrackingSecond(SeekBar seekBar) {
    }

    private void onStopTrackingThird(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int speed, boolean fromUser) {
        switch (this.mode) {
            case 0:
                this.activity.notchBottomRadius = speed;
                MarqueeBorderEffect effect = this.activity.lightView.getBorderEffect();
                // The path is rebuilt only when the effect's notch bottom radius actually differs
                // from the new progress.
                if (effect.notchBottomRadius != speed) {
                    effect.notchBottomRadius = speed;
                    effect.rebuildPath();
                    return;
                }
                return;
            case 1:
                this.activity.topRadius = speed;
                MarqueeBorderEffect effect2 = this.activity.lightView.getBorderEffect();
                // topRadius has no change check, so every progress event triggers a rebuild.
                effect2.topRadius = speed;
                effect2.rebuildPath();
                return;
            default:
                // Progress of 10 or below is ignored, so both the activity and the effect keep
                // their previous notch top width. For example, a move from 30 to 8 leaves the
                // width at 30.
                if (speed > 10) {
                    this.activity.notchTopWidth = speed;
                    MarqueeBorderEffect effect3 = this.activity.lightView.getBorderEffect();
                    if (effect3.notchTopWidth != speed) {
                        effect3.notchTopWidth = speed;
                        effect3.rebuildPath();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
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
            case 1:
                return;
            default:
                return;
        }
    }
}
