/*
 * State shared with NetworkStateCallback, which fills the set and map keyed by Network.toString()
 * and notifies listeners; connectivityManager must be set first.
 */
package app.flags;

import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class NetworkMonitor {
    public ConnectivityManager connectivityManager;
    public final ArrayList listeners = new ArrayList();
    public final HashSet availableNetworks = new HashSet();
    public final HashMap networkTypes = new HashMap();
    public final NetworkStateCallback networkCallback = new NetworkStateCallback(this);
}
