/*
 * Callback for an option being chosen and for a request to refresh.
 */
package app.picker2;

public interface OptionsListener {
    void onOptionSelected(PickerOption pickerOption);

    void onRefresh();
}
