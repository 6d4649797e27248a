package app.quicksettings;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Content observer whose kind fixes the owner: 0 is the auto-rotation toggle
 * (AirplaneRotationToggle), whose icon follows the setting when it changes outside the toggle;
 * 1 is the control centre panel, whose auto-brightness box follows screen_brightness_mode.
 */
public final class DeferredAction extends ContentObserver {
    public final int kind;
    public final Object owner;

    public DeferredAction(Object owner, Handler handler, int kind) {
        super(handler);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0: {
                AirplaneRotationToggle toggle = (AirplaneRotationToggle) this.owner;
                if (toggle.iconView != null) {
                    toggle.iconView.setImageResource(toggle.iconIds[toggle.currentState()]);
                }
                return;
            }
            case 1: {
                ControlCenterPanel panel = (ControlCenterPanel) this.owner;
                panel.autoBrightnessBox.setChecked(Settings.System.getInt(
                        panel.getContext().getContentResolver(), "screen_brightness_mode", 0) == 1);
                return;
            }
            default:
                return;
        }
    }
}
