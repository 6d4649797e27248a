package com.android.wallpaper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Time helpers of the wallpaper previews. */
public class TimeUtils {
    /** Hears the system's minute tick (TIME_TICK) while registered, and runs its listener. */
    public static class TimeTicker extends BroadcastReceiver {
        public Runnable listener;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.run();
            }
        }
    }
}
