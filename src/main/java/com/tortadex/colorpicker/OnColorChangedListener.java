package com.tortadex.colorpicker;

/** Receives the colour picked in the colour picker dialog. */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
