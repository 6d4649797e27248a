package com.bumptech.glide.manager;

import android.net.ConnectivityManager;
import android.net.Network;

import app.cache.io.CacheEntryEditor;

/**
 * Network callback of a connectivity-watching editor (kind 1): records the new state in
 * committed and tells the editor's listener when it changes.
 */
public final class t_2 extends ConnectivityManager.NetworkCallback {
    public final CacheEntryEditor monitor;

    public t_2(CacheEntryEditor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        changed(true);
    }

    @Override
    public void onLost(Network network) {
        changed(false);
    }

    private void changed(boolean connected) {
        boolean was = monitor.committed;
        monitor.committed = connected;
        if (was != connected) {
            ((ConnectivityMonitor.ConnectivityListener) monitor.target).onConnectivityChanged(connected);
        }
    }
}
