package app.dialog;

import android.app.Dialog;

/**
 * Something that shows a dialog and closes it later through a posted DelayedTask (its default
 * kind dismisses the dialog).
 */
public class DialogOwner {
    public Dialog dialog;
}
