/*
 * Holds one icon back choice (a title, a scale, x and y offsets, a mask scale, a position index
 * and an icon mark bean) and moves it across Parcel boundaries. The Parcel constructor and
 * writeToParcel must keep the same field order. The two deprecated id fields are not parceled, so
 * a restored option leaves them at their defaults. Equality compares the title, the bean and the
 * index, and the hash is built from the title and the index alone.
 */
package com.android.customization.model.iconback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.customization.model.decorator.IconMarkBean;

import parcel.MixedModelCreator;

import option.CustomizationManager;
import option.CustomizationOption;

/**
 * A {@link CustomizationOption} subclass representing an icon back option.
 */
@Keep
public class IconBackOption implements CustomizationOption, Parcelable {
    public String backTitle;
    public float scale = 1.0f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    /**
     * Like scale, this defaults to 1. The name-based constructors leave it at that default.
     */
    public float maskScale = 1.0f;
    public int index = -1;
    @Deprecated
    public int[] backIds;
    @Deprecated
    public int iconMaskId;
    public IconMarkBean iconMarkBean;


    /**
     * The read order is title, scale, offsetX, offsetY, maskScale, bean, index. It must mirror
     * writeToParcel, or every later value is misread.
     */
    public IconBackOption(Parcel parcel) {
        backTitle = parcel.readString();
        scale = parcel.readFloat();
        offsetX = parcel.readFloat();
        offsetY = parcel.readFloat();
        maskScale = parcel.readFloat();
        iconMarkBean = (IconMarkBean) parcel.readParcelable(IconMarkBean.class.getClassLoader());
        index = parcel.readInt();
    }

    /**
     * A title-only option gets an empty IconMarkBean, so it still has a bean to compare in equals.
     */
    public IconBackOption(String title) {
        backTitle = title;
        this.iconMarkBean = new IconMarkBean();
    }

    public IconBackOption(String name, IconMarkBean iconMarkBean) {
        this.backTitle = name;
        this.iconMarkBean = iconMarkBean;
    }

    @Override
    public boolean isActive(CustomizationManager manager) {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {

    }

    @Override
    public String getTitle() {
        return backTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        // Scale, offsets and mask scale are not compared, so options that differ only in placement
        // are equal.
        return obj instanceof IconBackOption
                && TextUtils.equals(backTitle, ((IconBackOption) obj).backTitle)
                && iconMarkBean.equals(((IconBackOption) obj).iconMarkBean)
                && index == ((IconBackOption) obj).index;
    }

    @Override
    public int hashCode() {
        // Combines the title and the index by hand. For example, a null title with index 2 hashes
        // to 31 * 0 + 2 = 2. Since equal options share both fields, they hash alike.
        return 31 * (backTitle == null ? 0 : backTitle.hashCode()) + index;
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        dest.writeString(backTitle);
        dest.writeFloat(scale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(maskScale);
        // The bean is written with flags 0 and read back through IconMarkBean's class loader.
        dest.writeParcelable(iconMarkBean, 0);
        dest.writeInt(index);
    }

    public static final Creator<IconBackOption> CREATOR = new MixedModelCreator(5);

    /**
     * Copies every parceled field. The bean is shared by reference, not cloned.
     */
    public IconBackOption(IconBackOption item) {
        backTitle = item.backTitle;
        iconMarkBean = item.iconMarkBean;
        scale = item.scale;
        offsetX = item.offsetX;
        offsetY = item.offsetY;
        maskScale = item.maskScale;
        index = item.index;
    }

}
