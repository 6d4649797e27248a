/*
 * Describes one icon shape choice: a title, a drawable resource id and a shape string, plus stroke
 * and auto-color settings. As a CustomizationOption it reports its title, uses no layout and is
 * always active.
 */
package com.android.customization.model.shape;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import parcel.MixedModelCreator;

import option.CustomizationManager;
import option.CustomizationOption;

//图标样式配置选项
@Keep
public class IconShapeOption implements CustomizationOption, Parcelable {
    public String title; //名称
    public int drawableId = 0; //图标文件ID
    public String shapeString; //形状字符串
    public boolean strokeShape = false;//是否是描边
    public boolean autoFitColor = false; //是否自动配色
    public int strokeColor = Color.WHITE; //描边颜色

    public IconShapeOption(String title, int drawableId, String shapeString) {
        this.title = title;
        this.drawableId = drawableId;
        this.shapeString = shapeString;
    }

    /**
     * Reads title, drawableId and shapeString in the order writeToParcel writes them. The stroke
     * and auto-color fields are not parceled, so a copy rebuilt here has strokeShape and
     * autoFitColor false and strokeColor white.
     */
    public IconShapeOption(Parcel in) {
        title = in.readString();
        drawableId = in.readInt();
        shapeString = in.readString();
    }

    @Override
    public String getTitle() {
        return title;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(drawableId);
        dest.writeString(shapeString);
    }

    public static final Creator<IconShapeOption> CREATOR = new MixedModelCreator(10);
}
