/*
 * ServiceConnection whose connect and disconnect callbacks both do nothing, so a bind through it
 * ignores the binder it receives.
 */
package app.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection {

    public EmptyServiceConnection() {}

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {}

    @Override
    public final void onServiceDisconnected(final ComponentName name) {}
}
