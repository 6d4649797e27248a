package com.tortadex.rgbLight;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.tortadex.EffectView;
import com.tortadex.JalraRoItem;

import app.launcher2.CheckedChangeHandler;
import app.marquee.MarqueeBorderEffect;
import app.marquee.RgbBrightnessSeekListener;
import app.marquee.RgbDelaySeekListener;
import app.marquee.RgbSpeedSeekListener;
import app.ui.callbacks.SeekBarRouter;
import controlcenter.ui.ActionClickListener;

/**
 * The edge RGB light's settings screen (colours, width, speed), opened from the editor's effect list
 * with the light already on the wallpaper under "extra_rgb_light_item". Its bars (app.marquee Rgb*SeekListener)
 * set the border's speed, corner radii and, in the notch panel, the notch's shape.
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
        MarqueeBorderEffect border = lightView.getBorderEffect();
        if (border == null) {
            return;
        }
        cycleTime = border.cycleTime;
        topRadius = border.topRadius;
        bottomRadius = border.bottomRadius;
        notchTopWidth = border.notchTopWidth;
        notchBottomWidth = border.notchBottomWidth;
        notchHeight = border.notchHeight;
        notchBottomRadius = border.notchBottomRadius;
        // The border's bars sit above the notch panel (previewView); the speed bar's progress is
        // the inverse of the cycle time (RgbBrightnessSeekListener kind 1, which takes 0 to 90).
        LinearLayout borderBars = new LinearLayout(this);
        borderBars.setOrientation(LinearLayout.VERTICAL);
        addBar(borderBars, 90, cycleTime == 0 ? 0 : 100 - cycleTime / 100, new RgbBrightnessSeekListener(this, 1));
        addBar(borderBars, 200, topRadius, new RgbSpeedSeekListener(this, 1));
        addBar(borderBars, 200, bottomRadius, new RgbDelaySeekListener(this, 0));
        // The notch switch (CheckedChangeHandler's RGB kind) shows the notch and its panel.
        SwitchCompat notchSwitch = new SwitchCompat(this);
        enabled = border.notchEnabled;
        notchSwitch.setChecked(enabled);
        notchSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
        borderBars.addView(notchSwitch);
        root.addView(borderBars, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // A swatch for each colour (the last slot repeats the first) opens the colour picker for it.
        colors = border.gradientColors;
        LinearLayout swatches = new LinearLayout(this);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length - 1; i++) {
            ImageView swatch = new ImageView(this);
            swatch.setImageDrawable(new ColorDrawable(colors[i]));
            swatch.setOnClickListener(new ActionClickListener(this, i, swatch, 2));
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        root.addView(swatches);
        LinearLayout notchBars = (LinearLayout) previewView;
        notchBars.setOrientation(LinearLayout.VERTICAL);
        addBar(notchBars, 600, notchTopWidth, new RgbSpeedSeekListener(this, 2));
        addBar(notchBars, 600, notchBottomWidth, new RgbDelaySeekListener(this, 1));
        addBar(notchBars, 300, notchHeight, new RgbBrightnessSeekListener(this, 0));
        addBar(notchBars, 200, notchBottomRadius, new RgbSpeedSeekListener(this, 0));
        notchRadius = border.notchTopRadius;
        addBar(notchBars, 200, notchRadius, new SeekBarRouter(this, 7));
        if (border.notchEnabled) {
            previewView.setVisibility(View.VISIBLE);
        }
    }

    private static void addBar(LinearLayout parent, int max, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = new SeekBar(parent.getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(listener);
        parent.addView(bar);
    }

    /** The border's shape and speed as the bars (app.marquee Rgb*SeekListener) set them. */
    public int cycleTime;
    public int topRadius;
    public int bottomRadius;
    public int notchTopWidth;
    public int notchBottomWidth;
    public int notchHeight;
    public int notchBottomRadius;
}
