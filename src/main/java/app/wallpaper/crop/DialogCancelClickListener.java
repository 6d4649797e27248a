/*
 * Dialog button handler that cancels the dialog, which then runs the dialog's cancel listener.
 */
package app.wallpaper.crop;

import android.content.DialogInterface;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int id) {
        dialogInterface.cancel();
    }
}
