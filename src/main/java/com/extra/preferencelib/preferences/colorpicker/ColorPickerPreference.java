package com.extra.preferencelib.preferences.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.preference.Preference;

import app.colorpicker2.ColorPickerDelegate;
import app.colorpicker2.OnColorSelectedListener;

/**
 * A colour preference that the code builds on the fly (it has no row in a preference screen): it
 * opens the app's colour dialog, and a picked colour goes to its change listener, then, unless the
 * listener refuses it, is kept and stored under its key.
 */
public class ColorPickerPreference extends Preference implements OnColorSelectedListener {
    public int color = -1;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Opens the palette dialog (four columns, preset colours) with the current colour selected. */
    public void showColorPickerDialog() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ColorPickerDelegate dialog = new ColorPickerDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("columns", 4);
        bundle.putInt("size", 0);
        dialog.setArguments(bundle);
        dialog.setColors(color, ColorPickerDelegate.presetColors);
        dialog.colorListener = this;
        dialog.show(((Activity) context).getFragmentManager(), "colorDialog");
    }

    @Override
    public void onColorSelected(int color) {
        if (callChangeListener(color)) {
            this.color = color;
            persistInt(color);
        }
    }
}
