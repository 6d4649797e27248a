// Stand-in for the Taboola SDK's logger (see ../Taboola.java): there is no SDK log, so the level is dropped.
package com.taboola.android.utils;

public final class TBLLogger {
    private TBLLogger() {
    }

    public static void setLogLevel(int logLevel) {
    }
}
