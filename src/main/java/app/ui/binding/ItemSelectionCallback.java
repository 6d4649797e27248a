package app.ui.binding;

/**
 * Callback interface used to notify when a picker item is selected.
 */
public interface ItemSelectionCallback {

    /**
     * Called when a picker item has been selected.
     *
     * @param selectedItem The selected item object
     */
    void event(Object selectedItem);
}
