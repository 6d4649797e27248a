/*
 * Passes the binder from the connect callback to one caller, which blocks up to 10 seconds for it.
 */
package k2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A service connection whose binder is waited for on a worker thread. */
public final class AdServiceConnection implements ServiceConnection {
    /**
     * Capacity 1: offer keeps the first binder and drops later ones without blocking the callback.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    private boolean used;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** Blocks up to 10 s for the binder; once only. */
    public IBinder getBinder() throws InterruptedException {
        if (used) {
            throw new IllegalStateException("Cannot call get on this connection more than once");
        }
        // Set before polling, so even a call that times out counts as the single use.
        used = true;
        IBinder binder = binders.poll(10, TimeUnit.SECONDS);
        // poll gives null after 10 s, reported as an IllegalStateException.
        if (binder == null) {
            throw new IllegalStateException("Timed out waiting for the service connection");
        }
        return binder;
    }
}
