package palette;

import android.content.Context;
import android.view.LayoutInflater;

/** Holds the inflater that a picker dialog's list rows (app.ui.binding.PickerItemAdapter) are inflated from. */
public final class PickerDialogHelper {
    public final LayoutInflater inflater;

    public PickerDialogHelper(Context context) {
        this.inflater = LayoutInflater.from(context);
    }
}
