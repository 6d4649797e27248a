/*
 * Single-method callback that receives a chosen colour as an int.
 */
package com.android.customization.model.color;

public interface ColorSelectionListener {
    void onColorSelected(int color);
}
