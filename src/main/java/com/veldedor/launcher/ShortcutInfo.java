package com.veldedor.launcher;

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
}
