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

    /** The effect chosen in the list and the image slot that a picked image goes to. */
    public int effectIndex;
    public int selectedPosition;

    /** Shows the effect at effectIndex: redraws the screen (its preview view is out of the build). */
    public void updatePreview() {
        getWindow().getDecorView().invalidate();
    }

    /** Marks the chosen effect in the screen's controls: asks them to lay out again. */
    public void updateViews() {
        getWindow().getDecorView().requestLayout();
    }
}
