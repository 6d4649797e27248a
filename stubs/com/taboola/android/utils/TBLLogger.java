/* Stand-in for the Taboola Android SDK (com.taboola.android), which no registry here serves: only the members the app calls. No content network is reached: a fetch reports onAdReceiveFail, so the news card shows its error state. */
package com.taboola.android.utils;

public final class TBLLogger {
    public static int logLevel;

    private TBLLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
