package com.tortadex.rgbLight;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The edge RGB light's settings screen (colours, width, speed), opened from the editor's effect list
 * with the light already on the wallpaper under "extra_rgb_light_item". Its controls live in files out
 * of the build (app.marquee Rgb* listeners and adapters).
 */
public class RGBLightSettingActivity extends AppCompatActivity {
    public static int launchFlag;

    /** The radius of the border's notch at the top, in pixels, as its seek bar sets it. */
    public int notchRadius;

    /** The light's colours as its colour pickers set them; the first colour is kept in the last slot too. */
    public int[] colors;
}
