/*
 * Holds one icon mask choice: a display title, a drawable resource id, a mask name, a scale and x
 * and y offsets. Options cross process or component boundaries as a Parcel. The Parcel constructor
 * reads the fields in the order writeToParcel writes them. Because equals is not overridden, two
 * options are equal only when they are the same object.
 */
package com.android.customization.model.mask;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import parcel.IconOptionCreator;

import option.CustomizationManager;
import option.CustomizationOption;

/**
 * A {@link CustomizationOption} subclass representing an icon mask option.
 */
@Keep
public class IconMaskOption implements CustomizationOption, Parcelable {

    public String title;
    public int drawableId = 0;
    public float scale = 1.0f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public String iconMaskName;

    /**
     * Scale and offsets keep their defaults of 1, 0 and 0 until a caller changes them.
     */
    public IconMaskOption(String title, int drawableId, String iconMaskName) {
        this.title = title;
        this.drawableId = drawableId;
        this.iconMaskName = iconMaskName;
    }

    /**
     * The read order is title, drawableId, iconMaskName, scale, offsetX, offsetY. It must stay
     * aligned with writeToParcel.
     */
    public IconMaskOption(Parcel in) {
        title = in.readString();
        drawableId = in.readInt();
        iconMaskName = in.readString();
        scale = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
    }

    @Override
    public boolean isActive(CustomizationManager manager) {
        // Every mask option reports itself active, regardless of the manager.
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
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(drawableId);
        parcel.writeString(iconMaskName);
        parcel.writeFloat(scale);
        parcel.writeFloat(offsetX);
        parcel.writeFloat(offsetY);
    }

    public static final Creator<IconMaskOption> CREATOR = new IconOptionCreator(3);

}
