package controlcenter.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import binding.ControlCenterBinder;

import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

/**
 * Service connection. kind 0 binds the control center service to the controls settings screen.
 * The other kind (the OpenID advertising-ID service, an SDK's own code that nothing here creates)
 * does nothing.
 */
public final class ControlsServiceConnection implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ControlsServiceConnection(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onComponentEvent(ComponentName componentName) {
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        switch (this.kind) {
            case 0:
                ControlCenterService controlCenterService = ((ControlCenterBinder) binder).service;
                ((ControlCenterControlsSetting) this.target).controlCenterService = controlCenterService;
                return;
            default:
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
