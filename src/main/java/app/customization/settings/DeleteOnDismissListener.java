/*
 * Dismissing the dialog, whether by a button, back press or outside tap, sends a DELETE bottom
 * action to the preview fragment's settings manager.
 */
package app.customization.settings;

import android.content.DialogInterface;

import app.theme.listeners.BottomAction;

public final class DeleteOnDismissListener implements DialogInterface.OnDismissListener {
    public final PreviewFragment host;

    public DeleteOnDismissListener(final PreviewFragment previewFragment) {
        this.host = previewFragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final int n = PreviewFragment.INIT_MARKER;
        this.host.settingsManager.notifyAction(BottomAction.DELETE);
    }
}
