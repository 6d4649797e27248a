package com.tortadex.rgbLight;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.EffectView;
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

    /** The preview of the light being edited. */
    public EffectView effectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(effectView = new EffectView(this));
        currentItem = getIntent().getParcelableExtra("extra_rgb_light_item");
        effectView.setEffectItem(currentItem);
    }

    /** The light's colours changed (a breath light was picked): they become the screen's, and the preview redraws. */
    public void updateColors(int[] colors) {
        this.colors = colors;
        effectView.invalidate();
    }
}
