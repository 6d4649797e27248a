package com.veldedor.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

/** Picks the device profile for the screen the launcher runs on. */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // the icon texture size that Utilities sizes icons by (the drawer grid's shrink among them)
        Utilities.initStatics(context);
        // and the icon scales that it keeps per type are read again from the settings that built this profile
        Utilities.S_ICON_SIZE_MAP.clear();
        mProfile = new DeviceProfile(context, dm.widthPixels, dm.heightPixels);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
