/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    public NoOpClickListener() {
    }
}
