/*
 * Sends each broadcast to one of several UI owners, chosen by kind. The owner is kept untyped in
 * target and cast inside each case. Kinds 0, 2 and 6 ignore every broadcast. Kind 1 syncs an edit
 * screen's effect selection, 3 refreshes a Bluetooth toggle icon, 4 refreshes a Wi-Fi toggle held
 * by weak reference, 5 reloads a widget preview and 7 redraws a cached color section view. Any
 * other kind reloads the local wallpaper list. The target must have the type its kind expects, or
 * the cast throws ClassCastException.
 */
package com.android.wallpaper.module;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.customization.settings.ColorSectionState;
import app.launcher.action.WidgetHolderView;
import app.quicksettings.BluetoothLocationToggle;
import app.imaging.support.ActivityTracker;
import app.task.CallbackAdapter;
import app.controlcenter.toggles.WifiToggle;

import com.welrovan.theme.store.WallpaperLocalView;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.edit.EffectContainerView;
import com.tortadex.edit.JalraRoAdapter;
import com.tortadex.edit.JalraRoContainerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MultiEventReceiver extends BroadcastReceiver {
    // Selects which broadcast this receiver handles in onReceive.
    public final int kind;
    /**
     * The required type depends on kind: EditActivity for 1, BluetoothLocationToggle for 3, a
     * WeakReference to a WifiToggle for 4, WidgetHolderView for 5, ColorSectionState for 7, and
     * WallpaperLocalView for kinds outside 0 to 7.
     */
    public Object target;

    /**
     * The parameter named context may be any object. It is stored as target without a check, and
     * its type must match kind i.
     */
    public MultiEventReceiver(Object context, int i) {
        this.kind = i;
        this.target = context;
    }

    /**
     * Selects kind 4 but leaves target null, so target has to be set before a broadcast arrives.
     */
    public MultiEventReceiver() {
        this.kind = 4;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int networkState;
        int i = 0;
        switch (this.kind) {
            case 0:
                return;
            case 1:
                // Only this action is handled. Any other action, or an intent without the item
                // extra, returns with nothing changed.
                if (TextUtils.equals(intent.getAction(), "action_change_live_effect_item")) {
                    JalraRoItem jalraRoItem = (JalraRoItem) intent.getParcelableExtra("extra_rgb_light_item");
                    if (jalraRoItem != null) {
                        // The effect is applied at the current position first. The loop then finds
                        // the container for that position so its highlighted key can be synced.
                        EffectContainerView effectContainerView = ((EditActivity) this.target).effectContainerView;
                        effectContainerView.applyEffect(jalraRoItem, effectContainerView.currentPosition);
                        Iterator it = effectContainerView.containerViews.iterator();
                        while (it.hasNext()) {
                            JalraRoContainerView jalraRoContainerView = (JalraRoContainerView) it.next();
                            // Each container view's tag holds its position as an Integer. The loop
                            // stops at the first container whose tag matches.
                            if (((Integer) jalraRoContainerView.getTag()).intValue() == effectContainerView.currentPosition) {
                                String key = jalraRoItem.getKey();
                                JalraRoAdapter jalraRoAdapter = jalraRoContainerView.adapter;
                                // notifyDataSetChanged runs only when the key actually differs, so
                                // sending the same item again causes no redraw.
                                if (!TextUtils.equals(jalraRoAdapter.selectedKey, key)) {
                                    jalraRoAdapter.selectedKey = key;
                                    jalraRoAdapter.notifyDataSetChanged();
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                return;
            case 3:
                BluetoothLocationToggle bluetoothLocationToggle = (BluetoothLocationToggle) this.target;
                // getDefaultAdapter returns null on a device without Bluetooth. That case counts
                // as off and gives index 0.
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    networkState = defaultAdapter.isEnabled() ? 1 : 0;
                } else {
                    networkState = 0;
                }
                // iconIds is indexed by state (0 off, 1 on), so it needs at least two entries.
                bluetoothLocationToggle.iconView.setImageResource(bluetoothLocationToggle.iconIds[networkState]);
                return;
            case 4:
                MultiEventReceiver networkCallback2 = this;
                if (intent == null) {
                    return;
                }
                // The toggle is held weakly. Once it has been collected, get returns null and the
                // broadcast is ignored.
                WifiToggle wifiToggle = (WifiToggle) ((WeakReference) networkCallback2.target).get();
                if (wifiToggle != null && TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED")) {
                    // 3 is WifiManager.WIFI_STATE_ENABLED. Every other state, including enabling
                    // and disabling, maps to 0 and is reported as off.
                    networkState = wifiToggle.wifiManager.getWifiState() != 3 ? 0 : 1;
                    if (networkState == 0) {
                        wifiToggle.onStateChanged(0);
                        return;
                    } else if (networkState == 1) {
                        wifiToggle.onStateChanged(1);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                if (intent != null) {
                    String action = intent.getAction();
                    int state = WidgetHolderView.DEFAULT_MODE;
                    if (TextUtils.equals(action, "com.veldedor..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT")) {
                        WidgetHolderView widgetHolderView = (WidgetHolderView) this.target;
                        CallbackAdapter callbackAdapter = (CallbackAdapter) widgetHolderView.data;
                        // Looks up the entry for this holder's rahmenId. A null result leaves the
                        // current preview in place.
                        com.android.billingclient.api.f update = callbackAdapter.loadEntry(widgetHolderView.rahmenId);
                        if (update != null) {
                            widgetHolderView.loadPreview(update);
                        }
                    }
                }
                return;
            case 6:
                return;
            case 7:
                if ("workspace_update_immediately".equals(intent.getAction())) {
                    HashMap hashMap2 = ColorSectionState.viewCache;
                    ColorSectionState sectionState = (ColorSectionState) this.target;
                    // The view is fetched from the static viewCache by this section's key. If it
                    // isn't cached, nothing is redrawn and the pending-update flag stays as it
                    // was.
                    View view = (View) hashMap2.get(sectionState.viewKey);
                    if (view != null) {
                        sectionState.updateView(view);
                        sectionState.setPendingUpdate(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                // This covers every kind outside 0–7, including kinds above 7. It refreshes on each
                // wallpaper saved while the view lives (clearData unregisters it).
                MultiEventReceiver multiEventReceiver = this;
                // The list is fetched fresh on every broadcast. It replaces the view's list before
                // the adapter is told to redraw.
                ArrayList wallpapers = ActivityTracker.getLocalWallpapers();
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) multiEventReceiver.target;
                wallpaperLocalView.wallpapers = wallpapers;
                wallpaperLocalView.adapter.notifyDataSetChanged();
                return;
        }
    }
}
