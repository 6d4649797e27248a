/*
 * On each settings change, asks a weakly held RotationLockToggle to re-read its rotation setting
 * and passes a reading of 0 or 1 on to its onStateChanged; any other reading is ignored.
 */
package theme.apply;

import android.database.ContentObserver;
import android.os.Handler;

import app.controlcenter.toggles.RotationLockToggle;

import java.lang.ref.WeakReference;

public final class SettingsChangeObserver extends ContentObserver {

    /**
     * Must be assigned before the first change, or onChange throws NullPointerException; once the
     * toggle is collected, onChange does nothing.
     */
    public WeakReference listenerRef;

    public SettingsChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        RotationLockToggle toggleController = (RotationLockToggle)
                this.listenerRef.get();
        if (toggleController != null) {
            int readRotationSetting = toggleController.readRotationSetting();
            if (readRotationSetting != 0) {
                if (readRotationSetting == 1) {
                    toggleController.onStateChanged(1);
                }
            } else {
                toggleController.onStateChanged(0);
            }
        }
    }
}
