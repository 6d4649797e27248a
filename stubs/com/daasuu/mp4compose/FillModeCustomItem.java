/* Stand-in for mp4compose's FillModeCustomItem (MasayukiSuda Mp4Composer-android), which no registry
   here serves: the parcelable crop of a video frame (scale, rotation, offset, video size). */
package com.daasuu.mp4compose;

import android.os.Parcel;
import android.os.Parcelable;

public class FillModeCustomItem implements Parcelable {
    public final float scale;
    public final float rotate;
    public final float translateX;
    public final float translateY;
    public final float videoWidth;
    public final float videoHeight;

    public FillModeCustomItem(float scale, float rotate, float translateX, float translateY, float videoWidth,
            float videoHeight) {
        this.scale = scale;
        this.rotate = rotate;
        this.translateX = translateX;
        this.translateY = translateY;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public FillModeCustomItem(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeFloat(rotate);
        dest.writeFloat(translateX);
        dest.writeFloat(translateY);
        dest.writeFloat(videoWidth);
        dest.writeFloat(videoHeight);
    }
}
