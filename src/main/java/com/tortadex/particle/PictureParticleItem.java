package com.tortadex.particle;

import android.content.Context;
import android.os.Parcel;

import androidx.preference.PreferenceManager;

import com.tortadex.JalraRoItem;

/**
 * A particle effect drawn with pictures; several may coexist, told apart by name. When rotatable is set the item
 * carries its own settings (scale, imagePaths, fadeOut for "no pictures"); else ParticleRenderer reads the
 * pictures and size saved for its name. EffectParcelCreator (kind 8) reads the parcel's fields after JalraRoItem's.
 */
public class PictureParticleItem extends JalraRoItem {
    public static final Creator<PictureParticleItem> CREATOR = new app.ui.callbacks.EffectParcelCreator(8);

    public int particleCount = 10;
    public boolean rotatable;
    public float scale = 1.0F;
    public boolean fadeOut;
    public int minSize;
    public int maxSize;
    public String imagePath;
    public String[] imagePaths;

    public PictureParticleItem() {
    }

    public PictureParticleItem(Parcel in) {
        super(in);
    }

    /** JalraRoItem's fields, then this item's in the order EffectParcelCreator (kind 8) reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(particleCount);
        dest.writeByte((byte) (rotatable ? 1 : 0));
        dest.writeFloat(scale);
        dest.writeByte((byte) (fadeOut ? 1 : 0));
        dest.writeInt(minSize);
        dest.writeInt(maxSize);
        dest.writeString(imagePath);
        dest.writeStringArray(imagePaths);
    }

    /** The colour of the rim round each disc picture, saved for this item's name (white when unset). */
    public int d(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_picture_effect_rim_color_" + name, 0xFFFFFFFF);
    }
}
