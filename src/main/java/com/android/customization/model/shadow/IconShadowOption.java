/*
 * Holds five shadow settings for an icon option: inner and outer shadows for the logo and for the
 * background, plus a long shadow for the logo. Each setting is a ShadowConfig tagged with its type
 * constant. As a CustomizationOption it is fixed: empty title, no layout, nothing bound to a tile,
 * and always active. Parceling writes the five configs in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.android.customization.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import parcel.IconOptionCreator;

import option.CustomizationManager;
import option.CustomizationOption;

@Keep
public class IconShadowOption implements CustomizationOption ,Parcelable {
    /**
     * Field initializers run before this body, so every config already holds the defaults (radius
     * 20, zero offsets, opaque black, disabled); only the long shadow is then changed, to radius
     * 100 and offsets 45 and 255.
     */
    public IconShadowOption() {
        logoLongShadow.radius = 100;
        logoLongShadow.offsetX = 45;
        logoLongShadow.offsetY = 255;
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

    public ShadowConfig logoInShadow = new ShadowConfig(LOGO_IN_SHADOW);
    public ShadowConfig logoOutShadow = new ShadowConfig(LOGO_OUT_SHADOW);
    public ShadowConfig bgInShadow = new ShadowConfig(BG_IN_SHADOW);
    public ShadowConfig bgOutShadow = new ShadowConfig(BG_OUT_SHADOW);
    public ShadowConfig logoLongShadow = new ShadowConfig(LOGO_LONG_SHADOW);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order is logo-in, logo-out, bg-in, bg-out, long, and the Parcel constructor depends
        // on exactly this order.
        dest.writeParcelable(logoInShadow, flags);
        dest.writeParcelable(logoOutShadow, flags);
        dest.writeParcelable(bgInShadow, flags);
        dest.writeParcelable(bgOutShadow, flags);
        dest.writeParcelable(logoLongShadow, flags);
    }

    public static final int LOGO_IN_SHADOW = 1;
    public static final int LOGO_OUT_SHADOW = 2;
    public static final int BG_IN_SHADOW = 3;
    public static final int BG_OUT_SHADOW = 4;
    public static final int LOGO_LONG_SHADOW = 5;

    @Keep

    public static class ShadowConfig implements Parcelable{
        public int offsetX = 0;
        public int offsetY = 0;
        public int radius = 20;
        public int color = 0xff000000; //default black
        public boolean enable = false;

        public int type;

        public ShadowConfig(int type){
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Six values go out in a fixed order with type first, and the flag is written as one
            // byte (1 or 0); the Parcel constructor reads them in the same order and treats any
            // nonzero byte as enabled.
            dest.writeInt(type);
            dest.writeInt(offsetX);
            dest.writeInt(offsetY);
            dest.writeInt(radius);
            dest.writeInt(color);
            dest.writeByte((byte) (enable?1:0));
        }

        public ShadowConfig(Parcel in) {
            type = in.readInt();
            offsetX = in.readInt();
            offsetY = in.readInt();
            radius = in.readInt();
            color = in.readInt();
            enable = in.readByte() != 0;
        }

        public static final Creator<ShadowConfig> CREATOR = new ShadowConfigCreator();
    }

    /**
     * The default configs from the field initializers are replaced by the parceled ones, so the
     * long-shadow values set by the no-argument constructor do not apply here.
     */
    public IconShadowOption(Parcel in) {
        logoInShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        logoOutShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        bgInShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        bgOutShadow = in.readParcelable(ShadowConfig.class.getClassLoader());
        logoLongShadow = in. readParcelable(ShadowConfig.class.getClassLoader());
    }

    public static final Creator<IconShadowOption> CREATOR = new IconOptionCreator(4);
}
