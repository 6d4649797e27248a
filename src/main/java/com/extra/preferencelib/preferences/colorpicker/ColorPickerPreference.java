package com.extra.preferencelib.preferences.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.preference.Preference;
import android.util.AttributeSet;

import app.colorpicker2.ColorPickerDelegate;
import app.colorpicker2.OnColorSelectedListener;

/**
 * A colour preference, built on the fly or a row of a preference screen (a tap on the row): it
 * opens the app's colour dialog, and a picked colour goes to its change listener, then, unless the
 * listener refuses it, is kept and stored under its key.
 */
public class ColorPickerPreference extends Preference implements OnColorSelectedListener {
    public int color = -1;

    public boolean alphaSliderEnabled;
    public boolean hexValueEnabled;
    public boolean presetsEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        color = getPersistedInt(color);
        showColorPickerDialog();
    }

    public void setColor(int color) {
        this.color = color;
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Opens the palette dialog (four columns, preset colours) with the current colour selected; its
     * arguments name this row ("key"), so that a dialog the screen brings back finds the row again.
     */
    public void showColorPickerDialog() {
        ColorPickerDelegate dialog = new ColorPickerDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("columns", 4);
        bundle.putInt("size", 0);
        bundle.putString("key", getKey());
        dialog.setArguments(bundle);
        dialog.setColors(color, ColorPickerDelegate.presetColors);
        dialog.alphaEnabled = alphaSliderEnabled;
        dialog.colorListener = this;
        dialog.show(activity().getFragmentManager(), "colorDialog");
    }

    /** The screen made again (turned, say) with this row's dialog open: the dialog's pick comes to this row. */
    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        android.app.Fragment shown = activity().getFragmentManager().findFragmentByTag("colorDialog");
        if (shown instanceof ColorPickerDelegate && shown.getArguments() != null
                && android.text.TextUtils.equals(getKey(), shown.getArguments().getString("key"))) {
            ((ColorPickerDelegate) shown).colorListener = this;
        }
    }

    @Override
    public void onColorSelected(int color) {
        if (callChangeListener(color)) {
            this.color = color;
            persistInt(color);
        }
    }
}
