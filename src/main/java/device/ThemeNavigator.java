package device;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/** Reads the control centre's levels from the system, each on the 0..255 scale its bars use. */
public final class ThemeNavigator {
    private ThemeNavigator() {
    }

    /** kind is the control centre's bar: 3 ringtone, 4 media, 5 alarm. */
    public static int getStreamLevel(Context context, int kind) {
        int stream = kind == 3 ? AudioManager.STREAM_RING : kind == 5 ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);
        return max <= 0 ? 0 : audioManager.getStreamVolume(stream) * 255 / max;
    }

    /** The screen brightness setting, 0..255; 0 when the setting can't be read. */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** The music volume bar's position (its max is 255; its listener sets the media volume). */
    public static int getBrightnessProgress(Context context) {
        return getStreamLevel(context, 4);
    }

    /** Sets the media volume to percent (0..100) of its range (the nearest step), as the control centre's media bar shows it. */
    public static void setMusicVolume(Context context, int percent) {
        toggles.ValueChangeCallback.setStreamVolume(context, AudioManager.STREAM_MUSIC, percent);
    }
}
