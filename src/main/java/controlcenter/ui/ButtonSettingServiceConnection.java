/*
 * Hands the bound control center service to the button settings screen once binding succeeds, so
 * that screen's color and length listeners can push changes straight to the live view.
 */
package controlcenter.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import binding.ControlCenterBinder;

import services.ControlCenterService;

import settings.ControlCenterButtonSetting;

public final class ButtonSettingServiceConnection implements ServiceConnection {
    public final ControlCenterButtonSetting setting;

    public ButtonSettingServiceConnection(ControlCenterButtonSetting setting) {
        this.setting = setting;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to ControlCenterBinder, so this connection only fits a bind to that
        // service.
        ControlCenterService controlCenterService = ((ControlCenterBinder) binder).service;
        this.setting.controlCenterService = controlCenterService;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
    }
}
