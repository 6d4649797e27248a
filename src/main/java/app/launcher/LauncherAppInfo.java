/*
 * Wraps a LauncherActivityInfo and passes its component name, label and icon straight through,
 * with the same three accessors as LegacyAppInfo.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/** A launcher activity as LauncherApps describes it. */
public final class LauncherAppInfo {
    public final LauncherActivityInfo info;

    public LauncherAppInfo(LauncherActivityInfo info) {
        this.info = info;
    }

    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    public CharSequence getLabel() {
        return info.getLabel();
    }

    /**
     * The density goes to LauncherActivityInfo unchanged, with no fallback icon here, unlike
     * LegacyAppInfo.
     */
    public Drawable getIcon(int density) {
        return info.getIcon(density);
    }
}
