package binding;

import android.os.Binder;

import services.ControlCenterService;

/**
 * Local binder of the control center service: the settings screens read the service from it to
 * apply their changes to the live trigger.
 */
public final class ControlCenterBinder extends Binder {
    public final ControlCenterService service;

    public ControlCenterBinder(ControlCenterService service) {
        this.service = service;
    }
}
