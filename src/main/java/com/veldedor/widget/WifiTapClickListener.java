/*
 * Click handler for the Wi-Fi flip widget that forwards every tap to the WifiObserved instance
 * obtained for the widget's launcher; it keeps no state of its own.
 */
package com.veldedor.widget;

import android.view.View;

import com.veldedor.launcher.util.WifiObserved;

import app.widget2.FlipWidgetHolder;

public final class WifiTapClickListener implements View.OnClickListener {
    public final FlipWidgetHolder wifiWidget;

    public WifiTapClickListener(FlipWidgetHolder wifiWidget) {
        this.wifiWidget = wifiWidget;
    }

    @Override
    public final void onClick(View arg0) {
        WifiObserved.getWifiObserved(wifiWidget.mLauncher).tap();
    }
}
