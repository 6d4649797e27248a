package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** A launcher activity as the PackageManager resolves it. */
public final class LegacyAppInfo {
    public final PackageManager packageManager;
    public final ResolveInfo info;

    public LegacyAppInfo(Context context, ResolveInfo info) {
        this.packageManager = context.getPackageManager();
        this.info = info;
    }

    public ComponentName getComponentName() {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    public CharSequence getLabel() {
        return info.loadLabel(packageManager);
    }

    /** The activity's icon at the given density, or its default icon when that density has none. */
    public Drawable getIcon(int density) {
        int iconRes = info.getIconResource();
        if (iconRes != 0) {
            try {
                Drawable icon = packageManager.getResourcesForApplication(info.activityInfo.applicationInfo)
                        .getDrawableForDensity(iconRes, density, null);
                if (icon != null) {
                    return icon;
                }
            } catch (Exception e) {
                // falls back to the default icon
            }
        }
        return info.loadIcon(packageManager);
    }
}
