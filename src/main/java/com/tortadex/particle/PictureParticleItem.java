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

    /** The colour of the rim round each disc picture, saved for this item's name (white when unset). */
    public int d(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_picture_effect_rim_color_" + name, 0xFFFFFFFF);
    }
}
