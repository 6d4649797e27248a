package ga;

import android.os.Build;

/** The platform level, read once. */
public final class VersionHolder {
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;

    private VersionHolder() {
    }
}
