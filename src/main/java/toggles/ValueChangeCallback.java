package toggles;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.android.wallpaper.module.e0_2;
import com.welrovan.controlcenter.ControlCenterPanel;

import app.flags.DeviceFlags;

/**
 * A control-centre bar's level (0..100) applied: kind 0 the ringtone volume bar, 1 the main volume
 * bar (media volume, mirrored on the media and music volume bars of the expanded section), 2 the
 * brightness bar of the expanded section (mirrored on the main brightness bar).
 */
public final class ValueChangeCallback implements e0_2 {
    public final ControlCenterPanel panel;
    public final int kind;

    public ValueChangeCallback(ControlCenterPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(int value) {
        switch (kind) {
            case 0:
                // Without do-not-disturb access the system refuses a ring change into or out of
                // silent: the panel asks for the access (and closes), as its do-not-disturb box does.
                if (!panel.context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted()) {
                    DeviceFlags.launchIntent(panel.context, new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    panel.sendDismissBroadcast();
                    return;
                }
                setStreamVolume(panel.context, AudioManager.STREAM_RING, value);
                panel.updateVolumeIcon(panel.ringtoneIcon, value);
                return;
            case 1:
                device.ThemeNavigator.setMusicVolume(panel.context, value);
                panel.mediaVolume.setLevel(value);
                panel.brightnessSeekBar.setProgress(value * 255 / 100);
                panel.updateVolumeIcon(panel.mediaIcon, value);
                return;
            default:
                setBrightness(panel, value);
                panel.brightnessControl.setLevel(value);
                return;
        }
    }

    /** Sets stream to percent (0..100) of its range, to the nearest step. */
    public static void setStreamVolume(Context context, int stream, int percent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);
        audioManager.setStreamVolume(stream, Math.round(Math.max(0, Math.min(100, percent)) * max / 100f), 0);
    }

    /**
     * Writes the screen brightness (percent of 0..255, rounded up, so that the panel, which reads
     * it back as brightness * 100 / 255, shows the same percent) and shows its icon. Without the
     * write-settings permission the panel asks for it (and closes) instead.
     */
    public static void setBrightness(ControlCenterPanel panel, int percent) {
        if (ControlCenterPanel.requestWriteSettings(panel)) {
            return;
        }
        Settings.System.putInt(panel.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (Math.max(0, Math.min(100, percent)) * 255 + 99) / 100);
        panel.updateBrightnessIcon(percent);
    }
}
