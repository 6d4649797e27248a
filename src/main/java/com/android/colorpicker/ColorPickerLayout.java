package com.android.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldedor.launcher.R;

import app.colorpicker2.ColorSwatchDrawable;

/**
 * The colour dialog's custom colour (layout dialog_color_picker): the picker, a preview swatch of
 * the colour made and a hex field. selectedColor is the colour the dialog opened with. A hex value
 * typed in the field ("#RRGGBB", "#AARRGGBB", '#' optional) moves the picker to it on Done; text
 * that is no colour is refused: the picker keeps its colour and the field shows an error.
 */
public class ColorPickerLayout extends LinearLayout implements TextView.OnEditorActionListener {
    public ColorPickerView colorPickerView;
    /** The layout always has its hex field, which follows the colour. */
    public boolean hexInputEnabled = true;
    public EditText hexInput;
    public int selectedColor;
    public ColorSwatchDrawable colorPreview;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPickerView = findViewById(R.id.color_picker_view);
        colorPickerView.listener = this;
        hexInput = findViewById(R.id.hex_input);
        hexInput.setOnEditorActionListener(this);
        colorPreview = new ColorSwatchDrawable(getResources(), selectedColor);
        findViewById(R.id.color_preview).setBackground(colorPreview);
    }

    /** Shows color in the preview and, with the hex field, as hex text (with its alpha byte only beside the alpha slider). */
    public void onColorChanged(int color) {
        colorPreview.color = color;
        colorPreview.selectionPaint.setColor(color);
        colorPreview.invalidateSelf();
        if (hexInputEnabled) {
            hexInput.setError(null);
            hexInput.setText(colorPickerView.alphaSliderEnabled
                    ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF));
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String text = hexInput.getText().toString().trim();
        int color;
        try {
            color = Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            hexInput.setError(getResources().getString(R.string.color_picker_hex_invalid));
            return true;
        }
        colorPickerView.setColor(color, true);
        return true;
    }
}
