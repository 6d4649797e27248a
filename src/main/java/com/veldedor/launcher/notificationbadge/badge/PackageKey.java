package com.veldedor.launcher.notificationbadge.badge;

import android.content.ComponentName;

import com.veldedor.launcher.ItemInfo;

/** The package an item's badge is keyed by; one key is reused over many items. */
public class PackageKey {
    public String mPackageName;

    public PackageKey(String packageName) {
        mPackageName = packageName;
    }

    /** Takes the package of the app the item starts; false when the item names none. */
    public boolean updateFromItemInfo(ItemInfo info) {
        ComponentName component = info.componentName;
        if (component == null && info.intent != null) {
            component = info.intent.getComponent();
        }
        if (component != null) {
            mPackageName = component.getPackageName();
        } else {
            mPackageName = info.intent != null ? info.intent.getPackage() : null;
        }
        return mPackageName != null;
    }
}
