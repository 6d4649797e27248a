/*
 * Dialog click handler that reports a fixed option index to whoever should get the confirm
 * fragment's result: its target fragment if one is set, otherwise its activity. That receiver is
 * cast to ThemeController; its selection index is set first, then onOptionSelected is called with
 * the same value.
 */
package app.customization.settings;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ConfirmFragment fragment;
    /**
     * The index this listener reports; the click's own index argument is ignored.
     */
    public final int which;

    public DialogClickListener(ConfirmFragment confirmFragment, int which) {
        this.fragment = confirmFragment;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConfirmFragment confirmFragment = this.fragment;
        Fragment targetFragment = confirmFragment.getTargetFragment();
        FragmentActivity activity = confirmFragment.getActivity();
        // The target fragment takes priority over the activity; with neither, the click does
        // nothing.
        Object listener = targetFragment == null ? activity : targetFragment;
        int selected = this.which;
        if (listener != null) {
            // The receiver must be a ThemeController, or this throws ClassCastException.
            ThemeController controller = (ThemeController) ((ResultTarget) listener);
            controller.onOptionSelected(controller.selection.index = selected);
        }
    }
}
