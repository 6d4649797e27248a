package com.tortadex.rgbLight;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.EffectView;
import com.tortadex.JalraRoItem;

import app.marquee.ColorPickerClickListener;
import app.ui.callbacks.BarProgressListener;
import app.ui.callbacks.SeekBarRouter;

/**
 * The edge breath light's settings screen, opened from the editor's effect list with the light already
 * on the wallpaper under "extra_rgb_light_item". Its swatches pick the light's colours, its bars the strips' length and width.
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
        FrameLayout root = new FrameLayout(this);
        root.addView(effectView = new EffectView(this));
        setContentView(root);
        currentItem = getIntent().getParcelableExtra("extra_rgb_light_item");
        effectView.setEffectItem(currentItem);
        if (effectView.getBreathLightDrawable() == null) {
            return;
        }
        // A swatch for each of the light's colours opens the colour picker for it (ColorPickerClickListener).
        colors = ((BreathLightItem) currentItem).colors;
        LinearLayout swatches = new LinearLayout(this);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            ImageView swatch = new ImageView(this);
            swatch.setImageDrawable(new ColorDrawable(colors[i]));
            swatch.setOnClickListener(new ColorPickerClickListener(this, colors, i, swatch));
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        root.addView(swatches);
        // The strips' length, in hundredths of the edge (SeekBarRouter kind 6 takes 11 to 100), and
        // their width in pixels (BarProgressListener's breath kind takes more than 10).
        LinearLayout bars = new LinearLayout(this);
        bars.setOrientation(LinearLayout.VERTICAL);
        SeekBar lengthBar = new SeekBar(this);
        lengthBar.setMax(100);
        lengthRatio = effectView.getBreathLightDrawable().lengthRatio;
        lengthBar.setProgress((int) (lengthRatio * 100));
        lengthBar.setOnSeekBarChangeListener(new SeekBarRouter(this, 6));
        bars.addView(lengthBar);
        SeekBar widthBar = new SeekBar(this);
        widthBar.setMax(100);
        stripWidth = effectView.getBreathLightDrawable().stripWidth;
        widthBar.setProgress(stripWidth);
        widthBar.setOnSeekBarChangeListener(new BarProgressListener(this, 5));
        bars.addView(widthBar);
        root.addView(bars, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The light's colours changed (a breath light was picked): they become the screen's, and the preview redraws. */
    public void updateColors(int[] colors) {
        this.colors = colors;
        effectView.invalidate();
    }
}
