package com.tortadex.rgbLight;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.EffectView;
import com.tortadex.JalraRoItem;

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

    /** The light's speed and the border's width, as their seek bars set them. */
    public int speed;
    public int width;

    /** Whether the border goes round a notch; the notch's controls (previewView) show only then. */
    public boolean enabled;

    /** The preview of the light being edited, and the panel of the notch's controls below it. */
    public EffectView lightView;
    public View previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(lightView = new EffectView(this));
        previewView = new LinearLayout(this);
        previewView.setVisibility(View.GONE);
        root.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        JalraRoItem item = getIntent().getParcelableExtra("extra_rgb_light_item");
        lightView.setEffectItem(item);
    }
}
