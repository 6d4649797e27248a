package app.util;

import android.os.Handler;
import android.os.Looper;

/** The one Handler on the main looper that background tasks post their results through. */
public final class CharTable {
    private static Handler sMainHandler;

    private CharTable() {
    }

    public static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
