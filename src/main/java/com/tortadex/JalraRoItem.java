package com.tortadex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live effect of the DIY wallpaper editor, as its effect lists show it: an icon, a title (-1 for
 * none), a name and the key that marks it selected. The settings screens get it as the parcelable extra
 * "extra_rgb_light_item".
 */
public class JalraRoItem implements Parcelable {
    public static final Parcelable.Creator<JalraRoItem> CREATOR = new Parcelable.Creator<JalraRoItem>() {
        @Override
        public JalraRoItem createFromParcel(Parcel in) {
            return new JalraRoItem(in);
        }

        @Override
        public JalraRoItem[] newArray(int size) {
            return new JalraRoItem[size];
        }
    };

    public String key;
    public String name;
    public int iconRes;
    public int titleRes = -1;

    public JalraRoItem() {
    }

    public JalraRoItem(Parcel in) {
        key = in.readString();
        name = in.readString();
        iconRes = in.readInt();
        titleRes = in.readInt();
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(titleRes);
    }

    public String getName() {
        return name;
    }

    /** Frames a second the layer is drawn at; the wallpaper renderer runs at most 60. */
    public int getFps() {
        return 60;
    }
}
