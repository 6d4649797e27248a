package app.quicksettings;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer whose kind fixes the owner: 0 is the auto-rotation toggle
 * (AirplaneRotationToggle), whose icon follows the setting when it changes outside the toggle.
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
            default:
                return;
        }
    }
}
