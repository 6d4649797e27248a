package com.android.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.veldedor.launcher.R;

/**
 * The colour dialog's full picker: a hue bar, a saturation bar and, when alphaSliderEnabled, an
 * alpha slider (0 clear to 255 opaque). A change made on them goes to the layout that holds the
 * view (onColorChanged). The value (brightness) of the colour is kept as set, so only a typed hex
 * value changes it.
 */
public class ColorPickerView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /** Shows the alpha slider at the next layout; without it getColor() is opaque. */
    public boolean alphaSliderEnabled;
    /**
     * The bars draw and keep their own gradients, so nothing is put here; callers drop these with
     * the alpha setting, before the relayout.
     */
    public Object paletteCache;
    public Object sliderCache;
    public Object alphaCache;
    public ColorPickerLayout listener;
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private ColorPickHueView hueView;
    private ColorPickSatView satView;
    private SeekBar alphaSlider;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hueView = findViewById(R.id.hue_seekbar);
        satView = findViewById(R.id.saturation_seekbar);
        alphaSlider = findViewById(R.id.alpha_slider);
        // Each bar reports a whole colour: the hue bar the hue touched at full saturation, the
        // saturation bar the saturation touched; only that part of it is taken.
        hueView.setCallback(color -> take(color, 0));
        satView.setCallback(color -> take(color, 1));
        alphaSlider.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        alphaSlider.setVisibility(alphaSliderEnabled ? VISIBLE : GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getColor() {
        return Color.HSVToColor(alphaSliderEnabled ? alpha : 255, hsv);
    }

    /** Puts the bars on color; with notify the layout hears of it as of a change made here. */
    public void setColor(int color, boolean notify) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        satView.setHsv(hsv.clone());
        alphaSlider.setProgress(alpha);
        hueView.invalidate();
        satView.invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private void take(int color, int part) {
        float[] picked = new float[3];
        Color.colorToHSV(color, picked);
        hsv[part] = picked[part];
        changed();
    }

    private void changed() {
        satView.setHsv(hsv.clone());
        satView.invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            alpha = progress;
            changed();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
