/*
 * SeekBar listener for two sliders on RGBLightSettingActivity, chosen by mode. Mode 0 copies
 * progress into bottomRadius on the activity and on the lightView's border effect, and rebuilds
 * the path on every event. Any other mode drives notchBottomWidth. That mode ignores progress of
 * 10 or less and rebuilds only when the width changes. Touch callbacks do nothing.
 */
package app.marquee;

import android.widget.SeekBar;

import com.tortadex.rgbLight.RGBLightSettingActivity;

public final class RgbDelaySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final RGBLightSettingActivity activity;

    public RgbDelaySeekListener(RGBLightSettingActivity rGBLightSettingActivity, int i) {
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
                this.activity.bottomRadius = speed;
                MarqueeBorderEffect effect = this.activity.lightView.getBorderEffect();
                // No equality check here, so each progress event rebuilds the path even when the
                // radius is unchanged.
                effect.bottomRadius = speed;
                effect.rebuildPath();
                return;
            default:
                // Progress of 10 or less is dropped, so the width keeps its last value above 10.
                // Dragging from 40 down to 5 leaves it at the last value reported above 10.
                if (speed > 10) {
                    this.activity.notchBottomWidth = speed;
                    MarqueeBorderEffect effect2 = this.activity.lightView.getBorderEffect();
                    if (effect2.notchBottomWidth != speed) {
                        effect2.notchBottomWidth = speed;
                        effect2.rebuildPath();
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
