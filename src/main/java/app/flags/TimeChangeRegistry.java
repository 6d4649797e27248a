/*
 * Process-wide registry of DateChangeListener objects held through WeakReference, so registration
 * does not keep a listener alive. The first register call with a non-null context creates the
 * main-looper handler and a single TimeChangeReceiver on the application context; later calls only
 * update the list. The list itself is the lock shared with TimeChangeReceiver's dispatch.
 */
package app.flags;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public abstract class TimeChangeRegistry {
    public static TimeChangeReceiver receiver;
    public static boolean registered;
    public static Handler handler;
    public static final ArrayList listeners = new ArrayList();

    /**
     * A null context returns before anything else, so the listener is not added.
     */
    public static void register(Context context, DateChangeListener dateChangeListener) {
        if (context == null) {
            return;
        }
        if (receiver == null) {

            handler = new Handler(Looper.getMainLooper());


            if (receiver == null) {
                // The application context is used so the registration does not hang on the
                // lifetime of the passed context.
                Context mAppContext = context.getApplicationContext();
                receiver = new TimeChangeReceiver(0);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.DATE_CHANGED");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                // the minute tick, which each listener's onTimeTick takes as a time change
                intentFilter.addAction("android.intent.action.TIME_TICK");

                // A registration failure is only printed; receiver is already set, so later calls
                // do not try again.
                try {
                    ContextCompat.registerReceiver(mAppContext, receiver, intentFilter, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        Objects.toString(dateChangeListener);
        // Iterating from the end keeps the remaining indices valid after each removal; remove
        // matches by identity because WeakReference does not override equals.
        synchronized (listeners) {
            // drop cleared references and any earlier registration of the same listener
            for (int size = listeners.size() - 1; size >= 0; size--) {
                WeakReference weakReference = (WeakReference) listeners.get(size);
                if (weakReference.get() == null || weakReference.get() == dateChangeListener) {
                    listeners.remove(weakReference);
                }
            }
            // Re-registering the same listener therefore leaves exactly one entry, now at the end.
            listeners.add(new WeakReference(dateChangeListener));
        }
        if (!registered) {
            registered = true;
        }
    }

    /**
     * Removes only the first reference to the listener; the break is needed because after removing
     * through the list the live iterator's next call would throw ConcurrentModificationException.
     * Cleared references are not pruned here, and the receiver stays registered even when
     * registered goes false.
     */
    public static void unregister(DateChangeListener dateChangeListener) {
        Objects.toString(dateChangeListener);
        synchronized (listeners) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference weakReference = (WeakReference) it.next();
                if (((DateChangeListener) weakReference.get()) == dateChangeListener) {
                    listeners.remove(weakReference);
                    break;
                }
            }
        }
        if (com.bumptech.glide.d.isCollectionEmpty(listeners)) {
            registered = false;
        }
    }
}
