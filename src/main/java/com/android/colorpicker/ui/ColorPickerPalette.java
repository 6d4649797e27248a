package com.android.colorpicker.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldedor.launcher.R;

import app.colorpicker2.ColorPickerDelegate;
import app.colorpicker2.ColorSwatchDrawable;
import app.colorpicker2.ColorSwatchView;
import app.colorpicker2.OnColorSelectedListener;

/**
 * A table of colour swatches, columns to a row. init(size, columns, listener) sets it up and
 * drawPalette(selectedColor, colors) draws it; a tapped swatch reports its colour to the listener. The
 * swatch of the selected colour is marked selected. The dialog's main palette ends with a custom
 * entry that opens the full picker (hue, saturation, alpha, hex): for a dialog opened from a colour
 * preference (its arguments name the row's "key") on a screen of a Material Components theme (which
 * the material alert dialog needs) app.dispatch.ClickHandler's default arm; elsewhere
 * ActionClickListener kind 6, in the launcher's own dialog.
 */
public class ColorPickerPalette extends TableLayout {
    /** Set on the dialog's main palette (true) and its recent-colours palette (false). */
    public boolean mainPalette;
    /** The colour picker dialog that shows this palette. */
    public ColorPickerDelegate dialog;
    /** Observers of this palette's colours (none register in the app's dialog); ActionClickListener2 kind 8 tells them of a change. */
    public final DataSetObservable adapter = new DataSetObservable();
    private OnColorSelectedListener listener;
    private int columns;
    private int swatchSize;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** size 1 gives large swatches (64 dp), any other value small ones (48 dp). */
    public void init(int size, int columns, OnColorSelectedListener listener) {
        this.columns = Math.max(columns, 1);
        this.listener = listener;
        this.swatchSize = Math.round((size == 1 ? 64 : 48) * getResources().getDisplayMetrics().density);
    }

    public void drawPalette(int selectedColor, int[] colors) {
        removeAllViews();
        if (colors == null) {
            return;
        }
        TableRow row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % columns == 0) {
                row = new TableRow(getContext());
                addView(row);
            }
            ColorSwatchView swatch = new ColorSwatchView(getContext());
            swatch.color = colors[i];
            swatch.listener = listener;
            swatch.setBackground(new ColorSwatchDrawable(getResources(), colors[i]));
            swatch.setSelected(colors[i] == selectedColor);
            swatch.setOnClickListener(swatch);
            row.addView(swatch, new TableRow.LayoutParams(swatchSize, swatchSize));
        }
        if (mainPalette && dialog != null) {
            if (colors.length % columns == 0) {
                row = new TableRow(getContext());
                addView(row);
            }
            TextView custom = new TextView(getContext());
            custom.setText(R.string.color_picker_custom);
            custom.setTextSize(10);
            custom.setGravity(Gravity.CENTER);
            custom.setBackground(new ColorSwatchDrawable(getResources(), -3881788));
            custom.setOnClickListener(dialog.getArguments() != null && dialog.getArguments().containsKey("key")
                    && dialog.getActivity().getTheme().resolveAttribute(R.attr.colorSurface, new TypedValue(), true)
                    ? new app.dispatch.ClickHandler(this, 19) : new app.dispatch.ActionClickListener(this, 6));
            row.addView(custom, new TableRow.LayoutParams(swatchSize, swatchSize));
        }
    }
}
