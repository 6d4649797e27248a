package com.tortadex.rgbLight;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.JalraRoItem;

/**
 * The edge breath light's settings screen, opened from the editor's effect list with the light already
 * on the wallpaper under "extra_rgb_light_item". Its controls live in files out of the build.
 */
public class BreathLightSettingActivity extends AppCompatActivity {
    public static int launchFlag;

    /** The light being edited, its name, and the colours, strip width and length ratio that its controls set. */
    public JalraRoItem currentItem;
    public String itemName;
    public int[] colors;
    public int stripWidth;
    public float lengthRatio;
}
