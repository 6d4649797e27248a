/*
 * Keeps NetworkMonitor's bookkeeping in step with ConnectivityManager callbacks. onAvailable
 * records the network's string form in availableNetworks and, when it can be classified, a
 * "mobile" or "wifi" label in networkTypes; onLost removes both entries. After each change every
 * non-null NetworkChangeListener in the monitor's list gets onChange. onAvailable needs
 * monitor.connectivityManager set, since its lookups run outside the try.
 */
package app.flags;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkMonitor networkMonitor = this.monitor;
        networkMonitor.availableNetworks.add(network.toString());
        // If either lookup returns null the network stays in availableNetworks without a type
        // entry, and listeners are still notified.
        NetworkInfo networkInfo = networkMonitor.connectivityManager.getNetworkInfo(network);
        NetworkCapabilities networkCapabilities = networkMonitor.connectivityManager.getNetworkCapabilities(network);
        if (networkInfo != null && networkCapabilities != null) {
            try {
                // Transport 0 is cellular and 1 is Wi-Fi in NetworkCapabilities; cellular wins
                // when both are present, and other transports get no label.
                if (networkCapabilities.hasTransport(0)) {
                    networkMonitor.networkTypes.put(network.toString(), "mobile");
                } else if (networkCapabilities.hasTransport(1)) {
                    networkMonitor.networkTypes.put(network.toString(), "wifi");
                }
                networkCapabilities.hasTransport(0);
                networkCapabilities.hasTransport(1);
                network.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Index loop over the shared list; null entries are skipped rather than removed.
        for (int i = 0; i < networkMonitor.listeners.size(); i++) {
            NetworkChangeListener networkChangeListener = (NetworkChangeListener) networkMonitor.listeners.get(i);
            if (networkChangeListener != null) {
                networkChangeListener.onChange();
            }
        }
    }

    /**
     * Only defers to the base class; monitor state is left unchanged here and in onUnavailable.
     */
    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLosing(Network network, int i) {
        super.onLosing(network, i);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        NetworkMonitor networkMonitor = this.monitor;
        super.onLost(network);
        // Removal runs before the try, so the network leaves availableNetworks even when the
        // lookup fails.
        networkMonitor.availableNetworks.remove(network.toString());
        try {
            NetworkInfo networkInfo = networkMonitor.connectivityManager.getNetworkInfo(network);
            // A lookup failure is caught and printed, which skips this networkTypes removal, but
            // listeners are still notified.
            networkMonitor.networkTypes.remove(network.toString());
            network.toString();
            Objects.toString(networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < networkMonitor.listeners.size(); i++) {
            NetworkChangeListener networkChangeListener = (NetworkChangeListener) networkMonitor.listeners.get(i);
            if (networkChangeListener != null) {
                networkChangeListener.onChange();
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onUnavailable() {
        super.onUnavailable();
    }
}
