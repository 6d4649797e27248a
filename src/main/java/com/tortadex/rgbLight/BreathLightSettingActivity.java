package com.tortadex.rgbLight;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The edge breath light's settings screen, opened from the editor's effect list with the light already
 * on the wallpaper under "extra_rgb_light_item". Its controls live in files out of the build.
 */
public class BreathLightSettingActivity extends AppCompatActivity {
    public static int launchFlag;
}
