package toggles;

import android.media.AudioManager;

import com.android.wallpaper.module.e0_2;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * A control-centre bar's level (0..100) applied: kind 0 the alarm volume bar, 1 the main
 * brightness bar (mirrored on the brightness bar of the expanded section).
 */
public final class LevelChangeCallback implements e0_2 {
    public final ControlCenterPanel panel;
    public final int kind;

    public LevelChangeCallback(ControlCenterPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(int value) {
        if (kind == 0) {
            ValueChangeCallback.setStreamVolume(panel.context, AudioManager.STREAM_ALARM, value);
            panel.updateVolumeIcon(panel.alarmIcon, value);
            return;
        }
        ValueChangeCallback.setBrightness(panel, value);
        panel.brightnessTotal.setLevel(value);
    }
}
