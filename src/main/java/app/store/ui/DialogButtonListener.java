package app.store.ui;

import android.content.DialogInterface;

import com.android.colorpicker.ColorPickerLayout;

import app.colorpicker2.ColorPickerDelegate;

/**
 * A dialog button's listener; kind picks the job and the types of owner and arg. 1: OK of the
 * colour dialog's custom picker opened for a colour preference (owner the ColorPickerDelegate, arg
 * the ColorPickerLayout): the picked colour goes to the delegate, which stores it and closes; an
 * unchanged colour only closes the delegate. The button's own dialog closes itself.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public DialogButtonListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            ColorPickerDelegate delegate = (ColorPickerDelegate) owner;
            int color = ((ColorPickerLayout) arg).colorPickerView.getColor();
            if (color == delegate.selectedColor) {
                delegate.dismiss();
            } else {
                delegate.onColorSelected(color);
            }
        }
    }
}
