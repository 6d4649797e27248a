package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** Platform flags and package helpers read by the package and theme broadcasts (DispatchReceiver). */
public final class Utilities {
    /** Whether package broadcasts carry EXTRA_REPLACING (API 19 and later); its default is the opposite. */
    public static final boolean replacingSupported = Build.VERSION.SDK_INT >= 19;

    /** Read by the theme-uninstall broadcast; nothing sets it. */
    public static boolean enabled;

    private Utilities() {
    }

    /**
     * Removes an installed theme package: the theme-uninstall broadcast deletes a file-based theme
     * itself and calls this for one that is an installed package, which only the system can remove.
     */
    public static void clearPackageData(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
