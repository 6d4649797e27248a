/*
 * Callback that receives a chosen colour as a packed int.
 */
package app.colorpicker2;

public interface OnColorSelectedListener {

    void onColorSelected(int color);
}
