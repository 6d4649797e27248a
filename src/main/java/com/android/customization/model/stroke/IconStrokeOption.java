/*
 * Carries icon stroke settings (whether to stroke, whether to pick colors automatically, a further
 * auto-color flag, and the stroke color) and passes them through a Parcel. As a
 * CustomizationOption it has an empty title, no layout, and is always active.
 */
package com.android.customization.model.stroke;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import parcel.IconOptionCreator;

import option.CustomizationManager;
import option.CustomizationOption;

//图标描边配置选项
@Keep
public class IconStrokeOption implements CustomizationOption, Parcelable {
    public IconStrokeOption() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {
    }

    @Override
    public boolean isActive(CustomizationManager selection) {
        return true;
    }

    public boolean strokeShape = false;//是否是描边
    public boolean autoFitColor = false; //是否自动配色
    public boolean autoFitColorOption = false; //自动配色选项
    public int strokeColor = Color.WHITE; //描边颜色

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Booleans are written as ints (1 or 0), and strokeColor is written third, before
        // autoFitColorOption. The Parcel constructor reads in this same order and treats any
        // nonzero int as true.
        dest.writeInt(strokeShape?1:0);
        dest.writeInt(autoFitColor?1:0);
        dest.writeInt(strokeColor);
        dest.writeInt(autoFitColorOption?1:0);
    }

    public IconStrokeOption(Parcel in) {
        strokeShape = in.readInt()!=0;
        autoFitColor = in.readInt()!=0;
        strokeColor = in.readInt();
        autoFitColorOption = in.readInt()!=0;
    }

    public static final Creator<IconStrokeOption> CREATOR = new IconOptionCreator(7);
}
