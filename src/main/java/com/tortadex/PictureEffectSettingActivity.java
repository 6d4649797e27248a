package com.tortadex;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Settings of a picture particle or Newton's cradle effect, named by "extra_picture_effect_name", with
 * the effect already on the wallpaper under "extra_rgb_light_item". Its controls live in files out of
 * the build.
 */
public class PictureEffectSettingActivity extends AppCompatActivity {
    public static final ArrayList effectList = new ArrayList();

    /** Index of the effect picked in the effect list; set by the list's OnEffectSelectListener. */
    public int effectIndex;
}
