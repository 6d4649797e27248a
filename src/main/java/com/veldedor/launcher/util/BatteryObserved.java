/*
 * Holds one battery reading, level and scale from ACTION_BATTERY_CHANGED broadcasts, and fans it
 * out to registered observers. The first observer registers the receiver, whose returned sticky
 * intent gives the first reading; later observers get the cached reading at once. Removing the
 * last observer unregisters the receiver.
 */
package com.veldedor.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * One battery receiver shared by the widgets that show the battery level: it is registered while any
 * observer listens, and each observer gets the current level when it is added and on each change.
 */
public final class BatteryObserved {
    public interface BatteryObserver {
        void onBatteryChange(int level, int max);
    }

    private static BatteryObserved sInstance;

    private final Context context;
    private final ArrayList<BatteryObserver> observers = new ArrayList<>();
    /**
     * -1 means no reading yet, so addListener gives a later observer no immediate callback until a
     * broadcast has carried a level.
     */
    private int level = -1;
    private int max = 100;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update(intent);
        }
    };

    private BatteryObserved(Context context) {
        this.context = context;
    }

    public static BatteryObserved getBatteryObserved(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryObserved(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addListener(BatteryObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (observers.size() == 1) {
            // registerReceiver returns the last sticky battery broadcast, so the sole observer
            // gets a reading without waiting for a change.
            update(ContextCompat.registerReceiver(context, receiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED));
        } else if (level >= 0) {
            observer.onBatteryChange(level, max);
        }
    }

    public void removeListener(BatteryObserver observer) {
        // Unregisters only when a known observer was removed and none remain, so removing an
        // unknown observer leaves the receiver registered.
        if (observers.remove(observer) && observers.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    private void update(Intent intent) {
        if (intent == null) {
            return;
        }
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        max = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // With level 57 and scale 100, each observer gets (57, 100); a missing level extra gives
        // -1 and no callbacks.
        if (level < 0) {
            return;
        }
        // Iterates a copy so an observer can add or remove listeners inside its callback without
        // breaking the loop.
        for (BatteryObserver observer : new ArrayList<>(observers)) {
            observer.onBatteryChange(level, max);
        }
    }
}
