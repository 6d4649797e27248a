package compat;

import android.os.Build;

/** What the running system supports; FreeStyleSettingActivity reads it before drawing its own status bar. */
public final class SystemCompat {
    /** Window.setStatusBarColor and the system-bar-background flag exist from API 21. */
    public static final boolean isSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private SystemCompat() {
    }
}
