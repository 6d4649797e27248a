package com.veldedor.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;

/** An app or shortcut placed on the desktop, the hotseat or in a folder. */
public class ShortcutInfo extends ItemInfo {
    public Bitmap mIcon;

    public ShortcutInfo() {
        itemType = 0;
    }

    /** The desktop copy of an installed app: same title, intent and icon, not placed yet. */
    public ShortcutInfo(AppInfo info) {
        super(info);
        itemType = 0;
        id = NO_ID;
        container = NO_ID;
        mIcon = info.iconBitmap;
        firstInstallTime = info.firstInstallTime;
    }

    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null && intent != null && intent.getComponent() != null) {
            mIcon = iconCache.getIcon(intent.getComponent());
        }
        return mIcon;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    /** The shortcut of an app by its component: the app's launch intent, icon and label. */
    public ShortcutInfo(ComponentName cn, IconCache iconCache) {
        itemType = 0;
        componentName = cn;
        intent = AppInfo.makeLaunchIntent(cn);
        mIcon = iconCache.getIcon(cn);
        title = iconCache.getTitle(cn);
    }

    /** True when the intent is one of the launcher's own pages (a URI), not an app's activity. */
    public boolean isUriShortcut;

    /** A copy of info with its icon, not placed yet. */
    public ShortcutInfo(android.content.Context context, ShortcutInfo info) {
        super(info);
        id = NO_ID;
        container = NO_ID;
        componentName = info.componentName;
        mIcon = info.mIcon;
        isUriShortcut = info.isUriShortcut;
        firstInstallTime = info.firstInstallTime;
    }

    /** The shortcut's icon as a drawable of a package (package and resource name), or null when it has none. */
    public android.content.Intent.ShortcutIconResource iconResource;
}
