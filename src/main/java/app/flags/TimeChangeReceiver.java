/*
 * BroadcastReceiver for clock broadcasts that fans each one out to the weakly held listeners in
 * TimeChangeRegistry. Every live listener gets its own runnable posted to the registry's
 * main-looper handler, so those runnables run on the main thread rather than inside onReceive.
 */
package app.flags;

import app.dispatch.DispatchRunnable3;
import app.dispatch.SwitchRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;

/**
 * kind 0 passes clock broadcasts to TimeChangeRegistry listeners.
 */
public final class TimeChangeReceiver extends BroadcastReceiver {

    /**
     * Selects behavior in onReceive; only 0 does anything.
     */
    public final int kind;

    public TimeChangeReceiver(int kind) {
        this.kind = kind;
    }

    /**
     * Locks the same list that register and unregister modify, so the iteration cannot see a
     * concurrent change. Cleared references are skipped here but left in place; register prunes
     * them. TimeChangeRegistry.handler must be non-null, which register ensures before it creates
     * the receiver.
     */
    private void dispatchTimeEvent(Context context, Intent intent) {
        String action = intent.getAction();
        synchronized (TimeChangeRegistry.listeners) {
            Iterator it = TimeChangeRegistry.listeners.iterator();
            while (it.hasNext()) {
                DateChangeListener dateChangeListener = (DateChangeListener) ((WeakReference) it.next()).get();
                if (dateChangeListener != null) {
                    Objects.toString(dateChangeListener);
                    intent.getAction();
                    // DATE_CHANGED gets its own runnable; TIME_SET, TIMEZONE_CHANGED and TIME_TICK
                    // share the other.
                    if (TextUtils.equals(action, "android.intent.action.DATE_CHANGED")) {
                        TimeChangeRegistry.handler.post(new SwitchRunnable(dateChangeListener, 21));
                    } else {
                        TimeChangeRegistry.handler.post(new DispatchRunnable3(dateChangeListener, 21));
                    }
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {

        switch (this.kind) {
            case 0:
                dispatchTimeEvent(context, intent);
                break;
            default:
                break;

        }

    }
}
