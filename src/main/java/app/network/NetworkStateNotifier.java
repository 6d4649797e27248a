/*
 * Runnable that, if the receiver's b field is set, calls b.a with the receiver's c field, and does
 * nothing when b is null.
 */
package app.network;

import com.ironsource.environment.NetworkStateReceiver;

public final class NetworkStateNotifier implements Runnable {
    public final NetworkStateReceiver receiver;

    public NetworkStateNotifier(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (this.receiver.b != null) {
            NetworkStateReceiver networkStateReceiver = this.receiver;
            networkStateReceiver.b.a(networkStateReceiver.c);
        }
    }

}
