/*
 * Tile that steps either brightness (kind 0) or screen timeout (kind 1) through fixed levels.
 * currentState() maps the system setting to an icon index, and toggle() picks the next index and
 * writes the setting. A ThemeOverlayObserver registered in attach() on the relevant setting URIs
 * stays registered until detach(). Brightness cycles low, medium, high and automatic through
 * setState(), which also adjusts the activity window. Timeout cycles through six steps, and
 * toggle() writes the milliseconds itself.
 */
package app.quicksettings;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.customization.model.color.ThemeOverlayObserver;
import com.veldedor.launcher.R;

import toggle.QuickToggle;

/**
 * Quick toggle for brightness or screen timeout; each kind sets its icons, observer and label in the constructor.
 */
public final class BrightnessTimeoutToggle extends QuickToggle {
    public ImageView iconView;
    // 0: brightness, 1: screen timeout
    public final int kind;
    public int[] iconIds;
    public ContentObserver observer;

    public BrightnessTimeoutToggle(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        switch (kind) {
            case 1:
                // Indexed by state: 10 s, 30 s, 1 min, 5 min, 10 min, none; the observer (kind 2) refreshes it.
                this.iconIds = new int[]{R.drawable.ic_toggle_timeout_10s, R.drawable.ic_toggle_timeout_30s,
                        R.drawable.ic_toggle_timeout_1m, R.drawable.ic_toggle_timeout_5m,
                        R.drawable.ic_toggle_timeout_10m, R.drawable.ic_toggle_timeout_never};
                this.observer = new ThemeOverlayObserver(this, new Handler(), 2);
                this.label = activity.getResources().getString(R.string.toggle_screen_timeout);
                return;
            default:
                // Indexed by brightness state: 0 low, 1 medium, 2 high, 3 automatic.
                this.iconIds = new int[]{R.drawable.ic_toggle_brightness_low, R.drawable.ic_toggle_brightness_medium, R.drawable.ic_toggle_brightness_high, R.drawable.ic_toggle_brightness_auto};
                this.observer = new ThemeOverlayObserver(this, new Handler(), 1);
                this.label = activity.getResources().getString(R.string.toggle_brightness_label);
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final String getLabel() {
        switch (this.kind) {
            case 0:
                return (String) this.label;
            default:
                return (String) this.label;
        }
    }

    @Override // toggle.QuickToggle
    public final void attach(ImageView imageView) {
        switch (this.kind) {
            case 0:
                this.iconView = imageView;
                imageView.setImageResource(this.iconIds[currentState()]);
                Activity activity = (Activity) this.host;
                // Registers the same observer on both the level URI and the mode URI, so a change
                // to either notifies it.
                activity.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, (ThemeOverlayObserver) this.observer);
                activity.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, (ThemeOverlayObserver) this.observer);
                return;
            default:
                this.iconView = imageView;
                int currentState = currentState();
                imageView.setImageResource(this.iconIds[currentState]);
                // detach() clears the timeout observer, so attaching again creates a new one.
                if (this.observer == null) {
                    this.observer = new ThemeOverlayObserver(this, new Handler(), 2);
                }
                // Registration errors are swallowed, and the icon still shows the state read
                // above.
                try {
                    ((Activity) this.host).getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_off_timeout"), true, (ThemeOverlayObserver) this.observer);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    @Override // toggle.QuickToggle
    public final void detach() {
        switch (this.kind) {
            case 0:
                ((Activity) this.host).getContentResolver().unregisterContentObserver((ThemeOverlayObserver) this.observer);
                return;
            default:
                // The null check makes a repeated detach a no-op, and clearing the field lets
                // attach() rebuild the observer.
                if (((ThemeOverlayObserver) this.observer) != null) {
                    try {
                        ((Activity) this.host).getContentResolver().unregisterContentObserver((ThemeOverlayObserver) this.observer);
                        this.observer = null;
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void toggle() {
        switch (this.kind) {
            case 0:
                // Cycle is 0 to 1 to 2 to 3 and back to 0. next starts at 1 for state 0 and
                // becomes 3 for state 2, and any other state returns without change.
                if (canToggle()) {
                    int currentState = currentState();
                    int next = 1;
                    if (currentState != 0) {
                        if (currentState == 1) {
                            setState(2);
                            return;
                        }
                        next = 3;
                        if (currentState != 2) {
                            if (currentState != 3) {
                                return;
                            }
                            setState(0);
                            return;
                        }
                    }
                    setState(next);
                    return;
                }
                return;
            default:
                if (canToggle()) {
                    // Wraps after the last icon: state 5 (none) plus 1 is 6, and 6 % 6 is 0, which
                    // is the 10-second step. For example, from state 2 the next state is 3, which
                    // writes 300 seconds.
                    int nextState = (currentState() + 1) % this.iconIds.length;
                    // timeout in seconds for each step; negative means none
                    int seconds = nextState != 0 ? nextState != 1 ? nextState != 2 ? nextState != 3 ? nextState != 4 ? -1 : 600 : 300 : 60 : 30 : 10;
                    Activity activity = (Activity) this.host;
                    if (seconds < 0) {
                        // A negative step stores Integer.MAX_VALUE milliseconds; other steps store milliseconds,
                        // e.g. 60 s -> 60000.
                        Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", Integer.MAX_VALUE);
                    } else {
                        Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", seconds * 1000);
                    }
                    int[] icons = this.iconIds;
                    if (nextState >= 0 && nextState < icons.length) {
                        this.iconView.setImageResource(icons[nextState]);
                    }
                    // The icon is updated directly above, and state records the new index.
                    this.state = nextState;
                    return;
                }
                return;
        }
    }

    public final int currentState() {
        switch (this.kind) {
            case 0:
                // In automatic mode (mode 1) brightness stays -1 and maps to state 3. A manual
                // value of 0 also maps to 3, values 1-96 are low, 97-160 medium and above 160
                // high. The 64, 128 and 192 that setState writes read back as 0, 1 and 2.
                int medium = 1;
                int brightness = -1;
                try {
                    if (Settings.System.getInt(((Activity) this.host).getContentResolver(), "screen_brightness_mode") != 1) {
                        brightness = Settings.System.getInt(((Activity) this.host).getContentResolver(), "screen_brightness");
                    }
                    if (brightness <= 0) {
                        return 3;
                    }
                    if (brightness <= 96) {
                        return 0;
                    }
                    if (brightness <= 160) {
                        return medium;
                    }
                    return brightness > 160 ? 2 : 1;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    // If either setting is missing, the last recorded state is returned.
                    return this.state;
                }
            default:
                int timeout;
                try {
                    timeout = Settings.System.getInt(((Activity) this.host).getContentResolver(), "screen_off_timeout");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    // -1 / 1000 truncates to 0 in integer division, so a missing setting maps to
                    // state 0.
                    timeout = -1;
                }
                // Integer division truncates: 59999 ms gives 59 s and state 2, 300000 ms gives
                // state 3, and larger finite values give 4. Each value toggle() writes reads back
                // as its own step.
                int timeoutSeconds = timeout / 1000;
                // Only negative or Integer.MAX_VALUE stored timeouts reach state 5.
                if (timeoutSeconds < 0 || timeout == Integer.MAX_VALUE) {
                    return 5;
                }
                if (timeoutSeconds <= 10) {
                    return 0;
                }
                if (timeoutSeconds <= 30) {
                    return 1;
                }
                if (timeoutSeconds <= 60) {
                    return 2;
                }
                return timeoutSeconds <= 300 ? 3 : 4;
        }
    }

    /**
     * Sets the brightness level for a state and records it. State 0 switches to manual mode and
     * writes 64. States 1 and 2 write 128 and 192 and leave the mode as it is; in the toggle cycle
     * they follow state 0, so the mode is manual then. State 3 switches to automatic mode and
     * still writes brightness 1.
     */
    public void setState(int newState) {
        Activity activity = (Activity) this.host;
        int brightness;
        if (newState != 0) {
            brightness = 1;
            if (newState != 1) {
                if (newState != 2) {
                    if (newState == 3) {
                        Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 1);
                    }
                } else {
                    brightness = 192;
                }
            } else {
                brightness = 128;
            }
        } else {
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 0);
            brightness = 64;
        }
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", brightness);
        // Notifies observers of the brightness URI, including this tile's observer while it is
        // attached.
        activity.getContentResolver().notifyChange(Settings.System.getUriFor("screen_brightness"), null);
        // Unless Build.BRAND equals the checked string, the window's own brightness is also set.
        // State 3 clears the override, and other states scale 0-255 to 0-1, so 128 gives about
        // 0.502.
        if (!TextUtils.equals(Build.BRAND, "samsung")) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = newState == 3 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0f;
            activity.getWindow().setAttributes(attributes);
        }
        this.state = newState;
    }
}
