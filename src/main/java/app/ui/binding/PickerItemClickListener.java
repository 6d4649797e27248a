/*
 * Handles a tap in the picker list by closing the dialog and passing the item at the tapped
 * position to the ItemSelectionCallback.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class PickerItemClickListener implements AdapterView.OnItemClickListener {

    public final AlertDialog dialog;
    public final ItemSelectionCallback callback;
    /**
     * The tapped position indexes this list directly, so it must be the same list, in the same
     * order, that the adapter shows. A mismatch returns the wrong item or throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList items;

    public PickerItemClickListener(
            AlertDialog dialog,
            ItemSelectionCallback callback,
            ArrayList items) {

        this.dialog = dialog;
        this.callback = callback;
        this.items = items;
    }

    /**
     * The dialog is already dismissed by the time the callback runs.
     */
    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {

        // ---------------------------------------------------------
        // Close the dialog
        // ---------------------------------------------------------
        dialog.dismiss();

        // ---------------------------------------------------------
        // Retrieve selected item
        // ---------------------------------------------------------
        Object selectedItem = items.get(position);

        // ---------------------------------------------------------
        // Forward selection event to callback handler
        // ---------------------------------------------------------
        callback.event(selectedItem);
    }
}
