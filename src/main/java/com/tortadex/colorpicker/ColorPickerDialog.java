package com.tortadex.colorpicker;

import android.app.Activity;
import android.os.Bundle;

import app.colorpicker2.ColorPickerDelegate;
import app.colorpicker2.OnColorSelectedListener;

/**
 * The colour picker of the light settings screens (breath light and RGB edge light): opens the
 * app's colour dialog (four columns of preset colours, the slot's colour selected) and hands the
 * pick to listener. showAlpha gives the dialog's custom picker its alpha slider; its hex field is
 * the picker's own, so showHex is kept as the screens set it and changes nothing.
 */
public final class ColorPickerDialog implements OnColorSelectedListener {
    public final Activity activity;
    public int color;
    public OnColorChangedListener listener;
    public boolean showAlpha = true;
    public boolean showHex = true;

    public ColorPickerDialog(Activity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    public void setShowHex(boolean showHex) {
        this.showHex = showHex;
    }

    public void show() {
        ColorPickerDelegate dialog = new ColorPickerDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("columns", 4);
        bundle.putInt("size", 0);
        dialog.setArguments(bundle);
        dialog.setColors(color, ColorPickerDelegate.presetColors);
        dialog.alphaEnabled = showAlpha;
        dialog.colorListener = this;
        dialog.show(activity.getFragmentManager(), "colorDialog");
    }

    @Override
    public void onColorSelected(int color) {
        this.color = color;
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }
}
