package com.veldedor.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

/** Picks the device profile for the screen the launcher runs on. */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mProfile = new DeviceProfile(context, dm.widthPixels, dm.heightPixels);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
