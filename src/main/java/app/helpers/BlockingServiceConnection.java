/*
 * Hands the binder delivered to onServiceConnected over to another thread. The callback puts the
 * binder into a one-slot queue, and takeBinder blocks until it is there. Disconnection is ignored.
 */
package app.helpers;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public boolean connected = false;
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);


    /**
     * Can be called only once per instance: the flag is set before the wait, so a second call
     * throws IllegalStateException even if the first is still blocked.
     */
    public final IBinder takeBinder() throws InterruptedException {
        if (connected) {
            throw new IllegalStateException();
        }
        connected = true;
        return (IBinder) binderQueue.take();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binderQueue.put(iBinder);
        } catch (InterruptedException unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
