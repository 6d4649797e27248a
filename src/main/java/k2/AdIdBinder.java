package k2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Reads the advertising id from the Play services identifier service's binder. */
public final class AdIdBinder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public IBinder binder;

    /** Transaction 1 of the identifier service: the id as a string. */
    public String getAdId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void release() {
        binder = null;
    }
}
