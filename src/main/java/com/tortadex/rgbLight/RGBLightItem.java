package com.tortadex.rgbLight;

import android.content.Context;
import android.os.Parcel;

import com.tortadex.JalraRoItem;

/**
 * The edge RGB light (marquee border) effect: its colours and border shape. With usePreferences the
 * border takes the user's marquee settings instead of these values; the values start as those
 * settings' defaults. Its parcel holds JalraRoItem's fields, then its own in the order they are declared.
 */
public class RGBLightItem extends JalraRoItem {
    public static final Creator<RGBLightItem> CREATOR = new Creator<RGBLightItem>() {
        @Override
        public RGBLightItem createFromParcel(Parcel in) {
            return new RGBLightItem(in);
        }

        @Override
        public RGBLightItem[] newArray(int size) {
            return new RGBLightItem[size];
        }
    };

    public boolean usePreferences;
    public int[] colors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    public int borderWidth = 10;
    public int borderType;
    /** Milliseconds of one turn of the colours. */
    public int cycleTime = 2500;
    public int topRadius = 30;
    public int bottomRadius = 30;
    public boolean notchEnabled;
    public int notchTopWidth = 300;
    public int notchBottomWidth = 300;
    public int notchHeight = 100;
    public int notchTopRadius = 50;
    public int notchBottomRadius = 50;

    public RGBLightItem() {
    }

    public RGBLightItem(Parcel in) {
        super(in);
        usePreferences = in.readByte() != 0;
        colors = in.createIntArray();
        borderWidth = in.readInt();
        borderType = in.readInt();
        cycleTime = in.readInt();
        topRadius = in.readInt();
        bottomRadius = in.readInt();
        notchEnabled = in.readByte() != 0;
        notchTopWidth = in.readInt();
        notchBottomWidth = in.readInt();
        notchHeight = in.readInt();
        notchTopRadius = in.readInt();
        notchBottomRadius = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (usePreferences ? 1 : 0));
        dest.writeIntArray(colors);
        dest.writeInt(borderWidth);
        dest.writeInt(borderType);
        dest.writeInt(cycleTime);
        dest.writeInt(topRadius);
        dest.writeInt(bottomRadius);
        dest.writeByte((byte) (notchEnabled ? 1 : 0));
        dest.writeInt(notchTopWidth);
        dest.writeInt(notchBottomWidth);
        dest.writeInt(notchHeight);
        dest.writeInt(notchTopRadius);
        dest.writeInt(notchBottomRadius);
    }

    public int[] getColors(Context context) {
        return colors;
    }
}
