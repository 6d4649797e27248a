/*
 * Builds ShadowConfig objects from parcels during unmarshalling: createFromParcel passes the
 * parcel to ShadowConfig's parcel constructor, and newArray makes typed arrays of the requested
 * size.
 */
package com.android.customization.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an icon shadow's settings from a parcel (IconShadowOption.ShadowConfig.CREATOR).
 */
public final class ShadowConfigCreator implements Parcelable.Creator<IconShadowOption.ShadowConfig> {
    @Override
    public IconShadowOption.ShadowConfig createFromParcel(Parcel in) {
        return new IconShadowOption.ShadowConfig(in);
    }

    @Override
    public IconShadowOption.ShadowConfig[] newArray(int size) {
        return new IconShadowOption.ShadowConfig[size];
    }
}
