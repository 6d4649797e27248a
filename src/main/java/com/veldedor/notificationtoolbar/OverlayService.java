package com.veldedor.notificationtoolbar;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.controlcenter.ControlCenterPanel;

import app.helpers.TaskRunnable;

/**
 * Holds the notification centre and the full-screen control centre as overlay windows over other
 * apps. instance is the running service; overlayView and notificationCenterView are the
 * notification centre's windows and controlCenterPanel the control centre while shown.
 * After a configuration change both windows are added again (TaskRunnable kind 19).
 */
public class OverlayService extends Service {
    public static OverlayService instance;
    public WindowManager windowManager;
    public View overlayView;
    public NotificationCenterView notificationCenterView;
    public ControlCenterPanel controlCenterPanel;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new Handler().post(new TaskRunnable(this, 19));
    }

    @Override
    public void onDestroy() {
        // A view that was never added (or is already gone) makes removeView throw; ignored.
        try {
            if (overlayView != null) {
                windowManager.removeView(overlayView);
            }
        } catch (Exception ignored) {
        }
        try {
            if (notificationCenterView != null) {
                notificationCenterView.windowManager.removeView(notificationCenterView);
            }
        } catch (Exception ignored) {
        }
        try {
            if (controlCenterPanel != null) {
                windowManager.removeView(controlCenterPanel);
            }
        } catch (Exception ignored) {
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
