/*
 * Wraps the colour dialog so that palette picks get the dialog's alpha byte before they reach it.
 */
package app.colorpicker2;

import androidx.core.graphics.ColorUtils;

public final class AlphaColorForwarder implements OnColorSelectedListener {

    public final ColorPickerDelegate picker;

    public AlphaColorForwarder(ColorPickerDelegate dialogFragment) {
        picker = dialogFragment;
    }

    @Override
    public void onColorSelected(int color) {
        // setAlphaComponent replaces the top byte, so with alpha 128 the colour 0xFF00FF00 becomes
        // 0x8000FF00.
        picker.onColorSelected(ColorUtils.setAlphaComponent(color, picker.alpha));
    }
}
