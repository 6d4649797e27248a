package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import ui.SlideListener;

/**
 * The set-wallpaper screen's slider: sliding it moves the wallpaper preview sideways over the part
 * of the picture the home screen pages scroll through (0 = left edge, the end = right edge).
 */
public class SlideButton extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    public SlideListener slideListener;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && slideListener instanceof WallpaperSetActivity) {
            ((WallpaperSetActivity) slideListener).wallpaperView.setScrollFraction(progress / (float) getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
