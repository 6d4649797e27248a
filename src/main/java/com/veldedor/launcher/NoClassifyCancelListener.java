/*
 * Cancel listener that shows a long toast about A-Z sorting when the dialog is cancelled while the
 * shared flag is set.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class NoClassifyCancelListener implements DialogInterface.OnCancelListener {

    final Launcher launcher;
    /**
     * A one-element array read only at cancel time, so a change made to index 0 after construction
     * is still seen.
     */
    final boolean[] noClassify;

    public NoClassifyCancelListener(Launcher launcher, boolean[] zs) {
        this.launcher = launcher;
        this.noClassify = zs;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (noClassify[0]) {
            Toast.makeText(launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
        }
    }
}
