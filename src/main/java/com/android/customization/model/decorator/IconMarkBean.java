package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Objects;

/**
 * The images of one back plate or decoration, as the server's JSON gives them: the image names
 * (one is picked per icon), the mask image of a back plate, and the base URL they load from.
 */
@Keep
public class IconMarkBean implements Parcelable {
    public String[] data = new String[0];
    public String mask;
    public String previewUrl;

    public IconMarkBean() {
    }

    public IconMarkBean(Parcel in) {
        data = in.createStringArray();
        mask = in.readString();
        previewUrl = in.readString();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof IconMarkBean && Arrays.equals(data, ((IconMarkBean) obj).data)
                && Objects.equals(mask, ((IconMarkBean) obj).mask)
                && Objects.equals(previewUrl, ((IconMarkBean) obj).previewUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data) * 31 + Objects.hashCode(previewUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(data);
        dest.writeString(mask);
        dest.writeString(previewUrl);
    }

    public static final Creator<IconMarkBean> CREATOR = new parcel.MiscModelCreator(1);
}
