package controlcenter.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import binding.ControlCenterBinder;

import deviceid.ServiceHolder;

import openid.OpenIdConstants;
import openid.OpenIdInterface;
import openid.OpenIdProxy;

import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

/**
 * Service connection used in two ways. kind 0 binds the control center service to the controls
 * settings screen; any other kind binds the OpenID service for a ServiceHolder.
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
                int code = OpenIdConstants.code;
                OpenIdInterface openIdInterface = null;
                if (binder != null) {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    // A local interface is used directly only when it has the expected type;
                    // otherwise calls go through a proxy over the remote binder.
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdInterface)) {
                        OpenIdProxy openIdProxy = new OpenIdProxy();
                        openIdProxy.remote = binder;
                        openIdInterface = openIdProxy;
                    } else {
                        openIdInterface = (OpenIdInterface) queryLocalInterface;
                    }
                }
                ((ServiceHolder) this.target).openId = openIdInterface;
                // wakes up the thread waiting for the connection
                synchronized (((ServiceHolder) this.target).lock) {
                    ((ServiceHolder) this.target).lock.notify();
                }
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((ServiceHolder) this.target).openId = null;
                return;
        }
    }
}
