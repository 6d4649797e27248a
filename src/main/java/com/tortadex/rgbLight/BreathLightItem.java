package com.tortadex.rgbLight;

import android.os.Parcel;

import com.tortadex.JalraRoItem;

/** The edge breath light effect. parcel.MixedModelCreator (kind 11) reads the parcel's fields after JalraRoItem's. */
public class BreathLightItem extends JalraRoItem {
    public static final Creator<BreathLightItem> CREATOR = new parcel.MixedModelCreator(11);

    /** The colours the strips step through, one each period, the strip width in pixels and the strip length as a share of the edge height (0.1 to 1). */
    public int[] colors;
    public int stripWidth;
    public float lengthRatio;
    /** The length in ms of one fade in and out, and whether the stored breath light settings replace the item's own colours, width and length. */
    public int period;
    public boolean useSettings;

    public BreathLightItem() {
    }

    public BreathLightItem(Parcel in) {
        super(in);
    }

    /** JalraRoItem's fields, then this item's in the order MixedModelCreator (kind 11) reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(colors);
        dest.writeInt(stripWidth);
        dest.writeFloat(lengthRatio);
        dest.writeInt(period);
        dest.writeByte((byte) (useSettings ? 1 : 0));
    }
}
