// Stand-in for the Taboola SDK's logger (see ../Taboola.java): keeps the level it is given.
package com.taboola.android.utils;

public final class TBLLogger {
    public static int level;

    private TBLLogger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }
}
